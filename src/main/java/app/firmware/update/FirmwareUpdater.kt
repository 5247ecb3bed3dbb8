/*
 * Base for firmware update runs that track stage, progress and failure and report them to a
 * Listener. Subclasses implement startUpdate; the shared failure paths set failureReason, move the
 * stage to Failed and notify the listener, naming previousStage as the stage that failed. setStage
 * keeps previousStage meaningful by shifting it only on a real change.
 */
package app.firmware.update

import android.content.Context
import android.os.Handler
import app.bluetooth.device.Headset
import com.jalbebex.services.sdk.update.FirmwareUpdateService

abstract class FirmwareUpdater : Headset.DeviceListener {
    /**
     * Both timeouts are in milliseconds: 90 s to reconnect and 30 s for the update, which
     * subclasses may override.
     */
    val reconnectTimeout = 90000L
    open val updateTimeout = 30000L
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the updater must be
     * created on a thread that has one, and delayed tasks run on that thread.
     */
    val handler = Handler()

    var device: Headset? = null
    lateinit var context: Context
    lateinit var firmwarePackages: Array<FirmwarePackage>

    var reconnecting: Boolean = false
    var retries: Int = 0
    var stage = FirmwareUpdateService.UpdateStage.Prepare
    var previousStage = FirmwareUpdateService.UpdateStage.Prepare

    var progress: Int = 0
    var percent: Int = 0
    var downloadStarted = false
    var running = false
    var errorCode: Int = 0
    var failureReason: FirmwareUpdateService.FailureReason? = null

    var listener: Listener? = null

    abstract fun startUpdate()

    @JvmName("changeStage")
    fun setStage(stage: FirmwareUpdateService.UpdateStage) {
        if (this.stage != stage) {
            previousStage = this.stage
            this.stage = stage
        }
    }

    override fun onStarted() {
    }

    override fun onConnectionChanged() {
        // Unimplemented
    }

    /**
     * The listener hears the state, then stage progress, then the failed stage with its reason;
     * the reason is set just above, so the !! below holds.
     */
    open fun onFailure() {
        failureReason = FirmwareUpdateService.FailureReason.UpdateFailed
        setStage(FirmwareUpdateService.UpdateStage.Failed)

        listener?.log("Failure during OTA processing")
        listener?.onStateChanged(UpdateState.Failed)
        listener?.onStageProgress(stage, progress)
        listener?.onStageFailed(previousStage, failureReason!!)
    }

    fun startReconnectTimer() {
        listener?.log("Starting reconnection timer")
        // The posted task runs after reconnectTimeout unless its callbacks are removed from
        // handler; it reports stage progress and the failure before the Failed state, the reverse
        // of onFailure.
        handler.postDelayed({
            failureReason = FirmwareUpdateService.FailureReason.ReconnectFailed
            setStage(FirmwareUpdateService.UpdateStage.Failed)

            listener?.log("Headset did not reconnect in time")
            listener?.onStageProgress(stage, progress)
            listener?.onStageFailed(previousStage, failureReason!!)
            listener?.onStateChanged(UpdateState.Failed)
        }, reconnectTimeout)
    }

    /**
     * Only detaches the listener from device; the stage and any posted reconnect task are left
     * unchanged.
     */
    open fun cancelUpdate() {
        device?.deviceListener = null
    }

    interface Listener {
        /**
         * percentage defaults to null, so a state can be reported without a progress value.
         */
        fun onStateChanged(state: UpdateState, percentage: Int? = null)

        fun onStageProgress(stage: FirmwareUpdateService.UpdateStage, progress: Int)
        fun onStageFailed(stage: FirmwareUpdateService.UpdateStage, reason: FirmwareUpdateService.FailureReason)
        fun onFinished()
        fun onStopped()
        fun log(message: String)
    }

    enum class UpdateState {
        Updating, Finished, Canceled, Failed
    }
}
