package app.firmware.update

import android.content.Context
import android.os.Handler
import app.bluetooth.device.Headset
import com.jalbebex.services.sdk.update.FirmwareUpdateService

abstract class FirmwareUpdater : Headset.DeviceListener {
    /**
     * Both timeouts are in milliseconds, as used by Handler.postDelayed: 90 s to reconnect, 30 s
     * for an update.
     */
    val reconnectTimeout = 90000L
    open val updateTimeout = 30000L
    /**
     * Handler() with no argument binds to the current thread's Looper, so construct this on a
     * thread that has one.
     */
    val handler = Handler()

    var device: Headset? = null
    lateinit var context: Context
    lateinit var firmwarePackages: Array<FirmwarePackage>

    var reconnecting: Boolean = false
    var retries: Int = 0
    var stage = FirmwareUpdateService.STATE.Prepare
    var previousStage = FirmwareUpdateService.STATE.Prepare

    var errorCode: Int = 0
    var failureReason: FirmwareUpdateService.FAILURE_REASONS? = null

    var listener: Listener? = null

    abstract fun onDeviceChanged(headset: Headset)
    abstract fun startUpdate()

    /**
     * Records a transition only when the stage actually changes, so previousStage keeps the last
     * distinct stage.
     */
    fun updateStage(stage: FirmwareUpdateService.STATE) {
        if (this.stage != stage) {
            previousStage = this.stage
            this.stage = stage
        }
    }

    override fun onConnectionChanged() {
        // Unimplemented
    }

    open fun onFailure() {
        failureReason = FirmwareUpdateService.FAILURE_REASONS.UpdateFailed
        updateStage(FirmwareUpdateService.STATE.Failed)

        listener?.log("Failure during OTA processing")
        listener?.onStateChanged(UpdateState.Failed)
        listener?.onStageError(stage, errorCode)
        // stage is now Failed, so previousStage is reported as the stage that failed.
        listener?.onStageFailed(previousStage, failureReason!!)
    }

    fun startReconnectTimer() {
        listener?.log("Starting reconnection timer")
        // The runnable fires after reconnectTimeout unless it is removed from handler first.
        handler.postDelayed({
            failureReason = FirmwareUpdateService.FAILURE_REASONS.ReconnectFailed
            updateStage(FirmwareUpdateService.STATE.Failed)

            listener?.log("Headset did not reconnect in time")
            listener?.onStageError(stage, errorCode)
            listener?.onStageFailed(previousStage, failureReason!!)
            listener?.onStateChanged(UpdateState.Failed)
        }, reconnectTimeout)
    }

    open fun cancelUpdate() {
        device?.deviceListener = null
    }

    interface Listener {
        fun onStateChanged(state: UpdateState, percentage: Int? = null)

        fun onStageError(stage: FirmwareUpdateService.STATE, errorCode: Int)
        fun onStageFailed(stage: FirmwareUpdateService.STATE, reason: FirmwareUpdateService.FAILURE_REASONS)
        fun onFinished()
        fun onCanceled()
        fun log(message: String)
    }

    enum class UpdateState {
        Updating, Finished, Canceled, Failed
    }
}
