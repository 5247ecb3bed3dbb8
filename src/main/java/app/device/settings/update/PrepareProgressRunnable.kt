package app.device.settings.update

import com.jalbebex.services.sdk.update.FirmwareUpdateService

/**
 * Simulates the reconnect progress of the update session.
 */
class PrepareProgressRunnable(private val firmwareUpdater: FirmwareUpdateSession) : Runnable {

    override fun run() {
        with(firmwareUpdater) {
            progress = Math.min(progress + 1, 99)
            listener?.onStateChanged(app.bluetooth.device.core.firmware.FirmwareUpdater.UpdateState.Updating, progress)
            listener?.onStageChanged(FirmwareUpdateService.UpdateStage.ReconnectFirst, progress)
            listener?.log("Simulated reconnect progress: $progress")
        }
    }
}
