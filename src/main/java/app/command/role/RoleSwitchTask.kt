/*
 * Asks the OtaUpdate's headset to switch its role to the opposite side. A false result marks the
 * update failed with UpdateFailed and notifies the listener. A true result does nothing here, and
 * without a device the run does nothing.
 */
package app.command.role

import app.bluetooth.device.Headset.ButtonSide
import app.firmware.update.ResultCallback
import app.firmware.update.FirmwareUpdater.UpdateState
import com.jalbebex.services.sdk.update.FirmwareUpdateService.FailureReason
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage

class RoleSwitchTask(val update: OtaUpdate) : Runnable {
    override fun run() {
        update.device?.let {
            // Only Left maps to Right; every other side, Right included, maps to Left.
            val buttonSide = if (it.side == ButtonSide.Left)
                ButtonSide.Right
            else
                ButtonSide.Left
            it.switchRole(
                buttonSide,
                object : ResultCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        if (!result) {
                            update.listener?.log("Role switch command failed")
                            // failureReason is set before the listener calls because onStageFailed
                            // asserts it is non-null.
                            update.failureReason = FailureReason.UpdateFailed
                            update.setStage(UpdateStage.Failed)
                            update.listener?.onStageProgress(update.stage, update.progress)
                            update.listener?.onStageFailed(update.previousStage, update.failureReason!!)
                            update.listener?.onStateChanged(UpdateState.Failed)
                        }
                    }
                }
            )
        }
    }
}
