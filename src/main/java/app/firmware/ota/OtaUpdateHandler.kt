/*
 * Receives update session callbacks and relays them. onBegin acts on the current updateController
 * depending on cancelRequested, and onSuccess marks every registered session failed. Progress,
 * results and messages go to UpdateListenerRegistry, logs through log. All four fields are set
 * from outside, and while updateController is null, onBegin and onFailure only log.
 */
package app.firmware.ota

import android.content.Context
import app.bluetooth.util.LogArgumentChecker
import app.firmware.listeners.UpdateListenerRegistry
import app.firmware.update.UpdateListener
import app.firmware.update.FirmwareUpdater as UpdateSession
import app.link.SppLinkManager
import app.protocol.frame.CommandBytes
import app.update.session.UpdateListener as FirmwareUpdateListener
import app.update.session.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService

class OtaUpdateHandler(private val context: Context) : UpdateListener,
    FirmwareUpdateListener {

    var updateController: FirmwareUpdater? = null
    var flashState: SppLinkManager? = null
    var firmwarePackage: FirmwarePackage? = null
    var cancelRequested = false

    override fun onBegin() {
        if (!cancelRequested) {
            updateController?.let {
                // A paused device is only sent an ack; otherwise the completion handler is stopped
                // and the device callback detached.
                if (it.isPaused) {
                    it.device.sendCommand(CommandBytes.ackCommand)
                } else {
                    it.completedHandler.stop()
                    it.device.setCallback(null)
                }
            }

            log("OTA StartApplyUI: apply")
        } else {
            updateController?.let {
                if (it.isPaused) {
                    it.device.sendCommand(CommandBytes.ackCommand)
                } else {
                    // The cancel path stops resultHandler instead and also marks the device
                    // inactive before detaching its callback.
                    it.resultHandler.stop()
                    it.device.setActive(false)
                    it.device.setCallback(null)
                }
            }
            log("OTA StartApplyUI: cancel")
        }
    }

    override fun onSuccess() {
        // Invalid OEM
        for (updater in UpdateListenerRegistry.listeners.map { it as UpdateSession }) {
            updater.listener?.log("Invalid firmware")
            updater.failureReason = FirmwareUpdateService.FailureReason.InvalidFirmware
            updater.setStage(FirmwareUpdateService.UpdateStage.Failed)
            updater.listener?.onStateChanged(UpdateSession.UpdateState.Failed)
            updater.listener?.onStageProgress(updater.stage, updater.progress)
            updater.listener?.onStageFailed(updater.previousStage, updater.failureReason!!)
        }
        log("OTA Invalid OEM")
    }

    override fun onFailure() {
        updateController?.isCancelled = true
        log("OTA OlderVersionAlert")
    }

    override fun onProgress(progress: Int) {
        UpdateListenerRegistry.notifyProgress(progress)
        log("OTA Progress: $progress")

    }

    override fun onResult(isPass: Boolean, status: String) {
        LogArgumentChecker.checkLogArguments("OTA_STATUS", "$status $isPass")
        if (isPass) {
            UpdateListenerRegistry.notifyStarted()
        } else {
            UpdateListenerRegistry.notifyStopped()
        }
        log("OTA Result: isPass:$isPass, status:$status")
    }

    override fun onMessage(msg: String) {
        log("OTA Stage: $msg")
    }

    fun log(msg: String) {
        // Exceptions from the registry are printed and swallowed, so a logging failure never
        // aborts a callback.
        try {
            UpdateListenerRegistry.notifyLog(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
