// PLACEHOLDER (compile level) for src/main/java/app/firmware/listeners/UpdateListenerRegistry.kt,
// which needs the firmware-update service and updaters of issue 12: the update engines report to
// the registered headset DeviceListeners through it. Issue 12 builds the real file and deletes this one.
package app.firmware.listeners

import app.bluetooth.device.Headset

internal object UpdateListenerRegistry {
    val listeners = ArrayList<Headset.DeviceListener>()

    @JvmStatic fun addListener(callback: Headset.DeviceListener) { listeners.add(callback) }
    @JvmStatic fun removeListener(callback: Headset.DeviceListener) { listeners.remove(callback) }
    @JvmStatic fun notifyStarted() { for (listener in listeners) listener.onStarted() }
    @JvmStatic fun notifyStopped() { for (listener in listeners) listener.onConnectionChanged() }
    @JvmStatic fun notifyProgress(progress: Int) { for (listener in listeners) listener.onProgress(progress) }
    @JvmStatic fun notifyLog(message: String) {}
    @JvmStatic fun notifyUpdateFinished() { for (listener in listeners) listener.onProgress(100) }
}
