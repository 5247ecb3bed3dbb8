/*
 * Sends firmware-update events to every registered Headset.DeviceListener. The list is
 * copy-on-write, so each loop walks a snapshot and listeners may be added or removed while it
 * runs. Started and progress events use the listener interface. Stopped, stage and log events cast
 * each listener to FirmwareUpdater.
 */
package app.firmware.listeners

import app.bluetooth.device.Headset
import app.firmware.update.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService

internal object UpdateListenerRegistry {

    val listeners = java.util.concurrent.CopyOnWriteArrayList<Headset.DeviceListener>()

    @JvmStatic
    fun addListener(callback: Headset.DeviceListener) {
        // Duplicates are kept, so a listener added twice is notified twice. Remove drops only its
        // first occurrence.
        listeners.add(callback)
    }

    @JvmStatic
    fun removeListener(callback: Headset.DeviceListener) {
        listeners.remove(callback)
    }

    fun clearListeners() {
        listeners.clear()
    }

    @JvmStatic
    fun notifyStarted() {
        for (listener in listeners) {
            listener.onStarted();
        }
    }

    @JvmStatic
    fun notifyStopped() {
        // A listener that is not a FirmwareUpdater throws ClassCastException here, and any
        // listeners after it are not notified.
        for (listener in listeners) {
            (listener as FirmwareUpdater).onFailure()
        }
    }

    @JvmStatic
    fun notifyStageChanged(
        stage: FirmwareUpdateService.UpdateStage
    ) {
        for (listener in listeners) {
            (listener as FirmwareUpdater).setStage(stage)
        }
    }

    @JvmStatic
    fun notifyProgress(progress: Int) {
        for (listener in listeners) {
            listener.onProgress(progress)
        }
    }

    @JvmStatic
    fun notifyLog(message: String) {
        // A log message reaches only updaters whose own listener is non-null.
        for (listener in listeners) {
            (listener as FirmwareUpdater).listener?.log(message)
        }
    }
}
