/*
 * Posted by ReconnectUpdate while the headset reboots. Each run raises progress by one, capped at
 * 99, and reports it under ReconnectFirst.
 */
package app.command.role

import app.firmware.update.FirmwareUpdater.UpdateState
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage

class ReconnectProgressTask(val update: ReconnectUpdate) : Runnable {
    override fun run() {
        update.progress = kotlin.math.min(update.progress + 1, 99)
        update.listener?.onStateChanged(UpdateState.Updating, update.progress)
        update.listener?.onStageProgress(UpdateStage.ReconnectFirst, update.progress)
        update.listener?.log("Simulated reconnect progress: ${update.progress}")
    }
}
