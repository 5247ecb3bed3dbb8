/*
 * Drives a two-part headset firmware update as a stage machine with three entry points.
 * onDeviceConnected advances the stage on each connection. onProgress turns update progress into
 * an overall 0-100 figure. startUpdate reacts to a disconnect according to the current stage. The
 * first connection in Prepare downloads missing packages and starts the first update; each
 * completed update leads to a reconnect, then a role switch through RoleSwitchTask, and after the
 * first one a second update. currentProgress is reset before each update, and handler carries
 * simulated progress ticks that every connection cancels.
 */
package app.command.role

import app.bluetooth.device.Headset
import app.firmware.update.FirmwareUpdater
import app.firmware.update.FirmwareUpdater.UpdateState
import com.jalbebex.services.sdk.update.FirmwareUpdateService.FailureReason
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage
import java.util.concurrent.atomic.AtomicInteger

/**
 * Class which supports firmware updates in headset pairs following the following steps:
 * - Downloading the firmware (if necessary)
 *   1. Update the first device
 *   2. Wait for the headset to disconnect and reconnect
 *   3. Switch the roles of the devices
 *   4. Update the second device
 *   5. Wait for the headset to disconnect and reconnect
 *   6. Switch the roles again and finish updating
 */
class OtaUpdate : FirmwareUpdater() {
    /**
     * 15000 ms, also returned as updateTimeout; startUpdate spreads three simulated progress ticks
     * over it.
     */
    private val simulatedDelayMs: Long = 5 * 3 * 1000L //5 seconds per reconnect step
    private var currentProgress = 0

    override val updateTimeout: Long
        get() = simulatedDelayMs

    /**
     * progress is taken as an increment: positive values add to currentProgress, while others only
     * re-report the current figure.
     */
    override fun onProgress(progress: Int) {
        if (progress > 0) {
            currentProgress += progress
        }
        when (stage) {
            UpdateStage.UpdateFirst -> {
                // Maps the first update onto 2-47: currentProgress 50 gives 22 + 2 = 24, and 100
                // gives 47.
                this.progress = (currentProgress * 0.9f / 2).toInt() + 2
                // The stage moves on only when the sum equals exactly 100, for example increments
                // of 40 then 60.
                if (currentProgress == 100) { //statt this.progress auf 100
                    setStage(UpdateStage.ReconnectFirst)
                    listener?.log("First update at 100%, headset will disconnect and reconnect now")
                }
            }
            UpdateStage.UpdateSecond -> {
                // Maps the second update onto 51-96: currentProgress 100 gives 45 + 51 = 96.
                this.progress = (currentProgress * 0.9f / 2).toInt() + 51
                if (currentProgress == 100) {
                    setStage(UpdateStage.ReconnectSecond)
                    listener?.log("Second update at 100%, headset will disconnect and reconnect now")
                }
            }
            else -> {
            }
        }
        listener?.onStateChanged(UpdateState.Updating, this.progress)
        listener?.onStageProgress(stage, this.progress)
    }

    override fun startUpdate() {
        // Detaches from the headset; onDeviceConnected reattaches to the headset that reconnects.
        device?.deviceListener = null
        when (stage) {
            UpdateStage.ReconnectFirst, UpdateStage.ReconnectSecond -> {
                listener?.log("Simulating reconnect progress")
                val progressTask = SimulatedProgressTask(this)
                // Clears earlier ticks so repeated disconnects do not stack them.
                handler.removeCallbacksAndMessages(null)
                //Add simulated progress for reconnect
                for (step in 1..3) {
                    // Ticks run at 5000, 10000 and 15000 ms.
                    handler.postDelayed(progressTask, ((step.toFloat() / 3) * simulatedDelayMs).toLong())
                }
                startReconnectTimer()
                listener?.log("Headset disconnected as part of update process")
            }
            UpdateStage.RoleSwitchFirst, UpdateStage.RoleSwitchSecond -> {
                startReconnectTimer()
                listener?.log("Headset disconnected as part of update process")
            }
            else -> {
                setStage(UpdateStage.Failed)
                listener?.log("Headset disconnected unexpectedly")
                listener?.onStageProgress(stage, progress)
                listener?.onStageFailed(previousStage, FailureReason.UpdateFailed)
                listener?.onStateChanged(UpdateState.Failed)
            }
        }
    }

    /**
     * Starts the first package compatible with the current device and returns. With no device or
     * no match, the update fails with ReconnectFailed.
     */
    fun startOta() {
        firmwarePackages.forEach {
            val dev = device
            if (dev != null && it.isCompatible(dev)) {
                listener?.log("Starting OTA (Master: ${it.payloadBuilder?.name})")
                device?.startFirmwareUpdate(it)
                return
            }
        }
        listener?.log("Starting OTA failed, no firmware package available for the current master")
        failureReason = FailureReason.ReconnectFailed
        setStage(UpdateStage.Failed)
        listener?.onStageProgress(stage, progress)
        listener?.onStageFailed(previousStage, failureReason!!)
        listener?.onStateChanged(UpdateState.Failed)
    }

    override fun onDeviceConnected(headset: Headset) {
        listener?.log("Headset connected (${headset.model?.name})")
        // Only a headset of the model being updated is accepted; when no model is known yet, any
        // headset is accepted.
        if (device?.model != null && device?.model != headset.model) {
            listener?.log("Connected headset was not updating")
            return
        }

        device = headset
        headset.deviceListener = this
        // Cancels pending simulated ticks and anything else queued on handler before the next
        // stage starts.
        handler.removeCallbacksAndMessages(null)
        when (stage) {
            // Reconnect after an update: progress jumps to 50 (99 in the second branch), and
            // RoleSwitchTask runs after 100 ms.
            UpdateStage.ReconnectFirst -> {
                listener?.log("Switching role after first update")
                setStage(UpdateStage.RoleSwitchFirst)
                progress = 50
                listener?.onStateChanged(UpdateState.Updating, progress)
                listener?.onStageProgress(stage, progress)
                handler.postDelayed(RoleSwitchTask(this), 100)
            }
            UpdateStage.ReconnectSecond -> {
                listener?.log("Switching role after second update")
                setStage(UpdateStage.RoleSwitchSecond)
                progress = 99
                listener?.onStateChanged(UpdateState.Updating, progress)
                listener?.onStageProgress(stage, progress)
                handler.postDelayed(RoleSwitchTask(this), 100)
            }
            // Reconnecting after the first role switch starts the second update at 51 with
            // currentProgress reset.
            UpdateStage.RoleSwitchFirst -> {
                listener?.log("First role switch succeeded, starting second update")
                setStage(UpdateStage.UpdateSecond)
                progress = 51
                currentProgress = 0
                listener?.onStateChanged(UpdateState.Updating, progress)
                listener?.onStageProgress(stage, progress)
                startOta()
            }
            // Final reconnection: reports 100 and then Finished, before headset.finishUpdate and
            // the Finished stage.
            UpdateStage.RoleSwitchSecond -> {
                listener?.log("Second role switch succeeded, finishing update")
                progress = 100
                listener?.onStageProgress(stage, progress)
                listener?.onStateChanged(UpdateState.Updating, progress)
                listener?.onStateChanged(UpdateState.Finished)
                headset.finishUpdate()
                setStage(UpdateStage.Finished)
                listener?.onFinished()
            }
            // First connection: downloads or reuses packages, then starts the first update.
            UpdateStage.Prepare -> {
                currentProgress = 0
                progress = 0
                val wait: Boolean
                listener?.log("Checking if firmware is downloaded")
                listener?.onStageProgress(UpdateStage.Prepare, progress)
                listener?.onStateChanged(UpdateState.Updating, progress)

                listener?.log("Starting firmware download (${firmwarePackages.size} packages)")
                // Counts packages not yet seen as installed; the same counter is shared with
                // CountedDownloadCallback for packages being downloaded.
                val counter = AtomicInteger(firmwarePackages.size)
                // any stops at the first true result, which happens only when an installed package
                // brings the counter to 0 and starts the update. Example: with two installed
                // packages the counter goes 2, 1, 0, so startOta runs inside the lambda and wait
                // is true.
                wait = firmwarePackages.any {
                    if (it.isInstalled(context)) {
                        listener?.log("Package already downloaded")
                        if (counter.decrementAndGet() == 0) {
                            listener?.log("All packages downloaded. Starting update")
                            setStage(UpdateStage.UpdateFirst)
                            startOta()
                            return@any true
                        }
                    } else {
                        // A package that is not installed leaves the counter unchanged here and
                        // starts its download with the shared counter.
                        it.install(context, CountedDownloadCallback(this, counter))
                    }
                    false
                }
                // Covers an empty package list, where the counter starts at 0 and the lambda never
                // runs.
                if (!wait && counter.get() == 0) {
                    listener?.log("All packages downloaded. Starting update")
                    setStage(UpdateStage.UpdateFirst)
                    startOta()
                }

                // Set even while downloads are still running.
                downloadStarted = true
            }
            else -> {
            }
        }
    }
}
