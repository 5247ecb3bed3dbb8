package app.firmware.listeners

import app.bluetooth.device.Headset
import app.firmware.update.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService

internal object UpdateListenerRegistry {

    private val listeners = ArrayList<Headset.DeviceListener>()

    @JvmStatic
    fun addListener(callback: Headset.DeviceListener) {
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
        for (listener in listeners) {
            (listener as FirmwareUpdater).onFailure()
        }
    }

    @JvmStatic
    fun notifyStageChanged(
        stage: FirmwareUpdateService.e_2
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
        for (listener in listeners) {
            (listener as FirmwareUpdater).logListener?.log(message)
        }
    }
}
