/*
 * Each run advances the session's progress by one point, capped at 99, and reports it under the
 * ReconnectFirst stage, so 98 becomes 99 and 99 stays 99.
 */
package app.device.settings.update

import com.jalbebex.services.sdk.update.FirmwareUpdateService

/**
 * Simulates the reconnect progress of the update session.
 */
class PrepareProgressRunnable(private val firmwareUpdater: FirmwareUpdateSession) : Runnable {

    override fun run() {
        with(firmwareUpdater) {
            progress = Math.min(progress + 1, 99)
            listener?.onStateChanged(app.firmware.update.FirmwareUpdater.UpdateState.Updating, progress)
            listener?.onStageProgress(FirmwareUpdateService.UpdateStage.ReconnectFirst, progress)
            listener?.log("Simulated reconnect progress: $progress")
        }
    }
}
