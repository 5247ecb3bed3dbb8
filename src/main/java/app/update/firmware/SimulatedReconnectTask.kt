/*
 * Runs on each posted reconnect tick, raising progress by one and reporting it. The cap is 70 in
 * ReconnectFirst and 99 otherwise, so 69 becomes 70 and then stays at 70.
 */
package app.update.firmware

import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage
import app.firmware.update.FirmwareUpdater

class SimulatedReconnectTask(private val updater: FirmwareUpdate) : Runnable {
    override fun run() {
        updater.progress = Math.min(updater.progress + 1, if (updater.stage == UpdateStage.ReconnectFirst) 70 else 99)
        updater.listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, updater.progress)
        updater.listener?.onStageProgress(UpdateStage.ReconnectFirst, updater.progress)
        updater.listener?.log("Simulated reconnect progress: ${updater.progress}")
    }
}
