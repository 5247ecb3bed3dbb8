/*
 * Drives a two-pass headset update on top of FirmwareUpdater. A headset connecting in Prepare
 * starts a download or goes straight to startOta, which flashes the package and arms a timeout on
 * handler. onStarted moves each pass to its reconnect stage, startUpdate fills the reconnect wait
 * with simulated progress, and the next accepted connection either begins the second pass or
 * finishes. Shared state is stage, progress and bytes, and handler holds every pending timeout and
 * tick, which most callbacks clear before acting.
 */
package app.update.firmware

import android.util.Log
import com.jalbebex.services.sdk.update.FirmwareUpdateService.FailureReason
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage
import app.bluetooth.device.Headset
import app.firmware.update.FirmwarePackage
import app.firmware.update.FirmwareUpdater

class FirmwareUpdate : FirmwareUpdater() {

    override val updateTimeout: Long
        get() = 10_000
    /**
     * Running sum of positive onProgress values for the current pass, reset to 0 whenever a pass
     * begins in onDeviceConnected.
     */
    private var bytes = 0

    /**
     * Any progress report cancels everything waiting on handler, including the startOta timeout.
     * In UpdateFirst a sum of 100 gives 100*0.65+2 = 67, and in UpdateSecond it gives 100*0.25+71
     * = 96; other stages report the previous progress unchanged.
     */
    override fun onProgress(progress: Int) {
        handler.removeCallbacksAndMessages(null)
        if (progress > 0) {
            bytes += progress
        }
        if (stage === UpdateStage.Finished) {
            return
        } else if (stage === UpdateStage.UpdateFirst) {
            this.progress = (bytes * 0.65f).toInt() + 2
        } else if (stage === UpdateStage.UpdateSecond) {
            this.progress = (bytes * 0.25f).toInt() + 71
        }
        Log.e("PROGRESS", "st: ${stage.name}, up: $bytes, uvp: ${this.progress}")
        listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, this.progress)
        listener?.onStageProgress(stage, this.progress)
    }

    /**
     * Detaches this updater from the held headset. Only the two reconnect stages are expected
     * here; any other stage is reported as UpdateFailed.
     */
    override fun startUpdate() {
        device?.deviceListener = null
        when (stage) {
            UpdateStage.ReconnectFirst -> {
                listener?.log("Simulating reconnect progress")
                val simulator = SimulatedReconnectTask(this)
                handler.removeCallbacksAndMessages(null)
                // Four simulated progress ticks spread over 10 seconds
                for (i in 1..4) {
                    // The delays come out as 2500, 5000, 7500 and 10000 ms; clearing handler first
                    // drops the startOta timeout and any earlier ticks.
                    handler.postDelayed(simulator, (i / 4.0f * 10000L).toLong())
                }
                startReconnectTimer()
                listener?.log("Headset disconnected as part of update process")
            }

            UpdateStage.ReconnectSecond -> {
                listener?.log("Simulating reconnect progress")
                val simulator = SimulatedReconnectTask(this)
                handler.removeCallbacksAndMessages(null)
                // Four simulated progress ticks spread over 10 seconds
                for (i in 1..4) {
                    handler.postDelayed(simulator, (i / 4.0f * 10000L).toLong())
                }
                startReconnectTimer()
                listener?.log("Headset disconnected as part of update process")
            }
            else -> {
                setStage(UpdateStage.Failed)
                listener?.log("Headset disconnected unexpectedly")
                listener?.onStageProgress(stage, progress)
                listener?.onStageFailed(previousStage, FailureReason.UpdateFailed)
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
            }
        }
    }

    /**
     * Keeps UpdateSecond when the second pass is running, otherwise enters UpdateFirst. It always
     * flashes firmwarePackages[0], which must exist, and does nothing at all if no headset is
     * held.
     */
    fun startOta() {
        if (stage != UpdateStage.UpdateSecond) setStage(UpdateStage.UpdateFirst)
        val firmwarePackage: FirmwarePackage = firmwarePackages[0]
        device?.let {
            if (firmwarePackage.isCompatible(it)) {
                listener?.log("Starting OTA")
                // The failure fires after reconnectTimeout unless a progress report or a
                // connection clears handler first; it leaves stage unchanged.
                handler.postDelayed(
                    {
                        failureReason = FailureReason.UpdateFailed
                        listener?.log("Update did not start 90 seconds after download")
                        listener?.onStageProgress(stage, progress)
                        listener?.onStageFailed(
                            previousStage,
                            failureReason!!
                        )
                        listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
                    },
                    reconnectTimeout
                )
                // The update is started after the timeout is posted, so progress reports that
                // follow can cancel it.
                it.startFirmwareUpdate(firmwarePackages[0])
            } else {
                failureReason = FailureReason.InvalidFirmware
                listener?.log("Incompatible firmware")
                listener?.onStageProgress(stage, progress)
                listener?.onStageFailed(previousStage, failureReason!!)
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
            }
        }
    }

    /**
     * A started pass moves to its reconnect stage, which startUpdate and onDeviceConnected switch
     * on; in any other stage the call changes nothing.
     */
    override fun onStarted() {
        if (stage === UpdateStage.UpdateFirst) {
            setStage(UpdateStage.ReconnectFirst)
        } else if (stage === UpdateStage.UpdateSecond) {
            setStage(UpdateStage.ReconnectSecond)
        }

    }

    override fun onDeviceConnected(device: Headset) {
        listener?.log("Headset connected (" + device.model?.name + ')')
        // Accepts the headset when none is held, the held one has no model, or both models match;
        // otherwise it is only logged.
        if (this.device == null || (this.device!!.model == null ||
                        (this.device!!.model == device.model))
        ) {
            this.device = device
            this.device?.deviceListener = this
            // Drops pending timeouts and simulated ticks, since a connection ends the wait they
            // covered.
            handler.removeCallbacksAndMessages(null)
            when (stage) {
                UpdateStage.ReconnectFirst -> {
                    listener?.log("FOTA update succeeded, starting Filesystem update")
                    setStage(UpdateStage.UpdateSecond)
                    // The second pass starts from 70 with a fresh byte count, just below the 71
                    // offset onProgress adds in UpdateSecond.
                    bytes = 0
                    progress = 70
                    listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                    listener?.onStageProgress(stage, progress)
                    startOta()
                }
                UpdateStage.ReconnectSecond -> {
                    progress = 100
                    listener?.log("Filesystem update succeeded, finishing update")
                    listener?.onStageProgress(stage, progress)
                    listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                    listener?.onStateChanged(FirmwareUpdater.UpdateState.Finished)
                    device.finishUpdate()
                    setStage(UpdateStage.Finished)
                    listener?.onFinished()
                }
                UpdateStage.Prepare -> {
                    bytes = 0
                    progress = 0
                    listener?.log("Checking if firmware is downloaded")
                    listener?.onStageProgress(UpdateStage.Prepare, progress)
                    listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                    listener?.log("Starting firmware download")
                    val firmware: FirmwarePackage = firmwarePackages[0]
                    if (firmware.isInstalled(context)) {
                        listener?.log("Package already downloaded")
                        startOta()
                    } else {
                        firmware.install(context, DownloadListener(this))
                    }
                    // Set in both branches, whether the package was already installed or its
                    // download has just begun.
                    downloadStarted = true
                }
                else -> {
                }
            }

        } else {
            listener?.log("Connected headset was not updating")
        }
    }

}
