/*
 * Asks the tracked headset to switch to the opposite side and marks the update failed with
 * UpdateFailed if the command reports false. Success does nothing here, and the following
 * disconnect and reconnect drive the next stage through DualFirmwareUpdater.
 */
package app.device.settings.update

import app.bluetooth.device.Headset
import app.firmware.update.ResultCallback
import app.firmware.update.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService

/**
 * Switches the headset's role to the other side and reports a failure if the command fails.
 */
class RoleSwitchRunnable(private val firmwareUpdater: DualFirmwareUpdater) : Runnable {

    override fun run() {
        with(firmwareUpdater) {
            // With no tracked device, nothing is sent and no failure is reported.
            device?.let { headset ->
                headset.switchRole(if (headset.side == Headset.ButtonSide.Left) Headset.ButtonSide.Right else Headset.ButtonSide.Left, object : ResultCallback<Boolean> {
                    override fun onResult(result: Boolean) {
                        if (!result) {
                            listener?.log("Role switch command failed")
                            with(firmwareUpdater) {
                                failureReason = FirmwareUpdateService.FailureReason.UpdateFailed
                                setStage(FirmwareUpdateService.UpdateStage.Failed)
                                listener?.onStageProgress(stage, progress)
                                // previousStage names the step that was active before Failed was
                                // set.
                                listener?.onStageFailed(previousStage, failureReason!!)
                                listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
                            }
                        }
                    }
                })
            }
        }
    }
}
