/*
 * Each run adds one point to the updater's progress, capped at 50 in ReconnectFirst and at 99
 * otherwise. Over the three posts from startUpdate, 47 becomes 50 and 96 becomes 99.
 */
package app.device.settings.update

import app.firmware.update.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService

/**
 * Simulates the reconnect progress that can take some time.
 */
class ReconnectProgressRunnable(private val firmwareUpdater: DualFirmwareUpdater) : Runnable {

    override fun run() {
        with(firmwareUpdater) {
            progress = Math.min(progress + 1, if (stage == FirmwareUpdateService.UpdateStage.ReconnectFirst) 50 else 99)

            listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
            // ReconnectFirst is reported in both reconnect stages.
            listener?.onStageProgress(FirmwareUpdateService.UpdateStage.ReconnectFirst, progress)
            listener?.log("Simulated reconnect progress: $progress")
        }
    }
}
