/*
 * Each run raises an OtaUpdate's progress by one and always reports it under ReconnectFirst. The
 * cap is 50 while the stage is ReconnectFirst and 99 otherwise.
 */
package app.command.role

import app.firmware.update.FirmwareUpdater.UpdateState
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage

class SimulatedProgressTask(val update: OtaUpdate) : Runnable {
    override fun run() {
        update.progress = Math.min(
            update.progress + 1,
            if (update.stage == UpdateStage.ReconnectFirst) 50 else 99
        )
        update.listener?.onStateChanged(UpdateState.Updating, update.progress)
        update.listener?.onStageProgress(UpdateStage.ReconnectFirst, update.progress)
        update.listener?.log("Simulated reconnect progress: ${update.progress}")
    }
}
