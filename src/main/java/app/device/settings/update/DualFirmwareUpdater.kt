/*
 * Drives a two-sided headset firmware update as a stage machine. onDeviceConnected advances the
 * stage on each accepted connection, startUpdate handles a dropped connection as its log lines
 * state, and onProgress turns upload progress into an overall 0–100 figure. Stages run Prepare,
 * UpdateFirst, ReconnectFirst, RoleSwitchFirst, UpdateSecond, ReconnectSecond, RoleSwitchSecond
 * and Finished, and Failed can be reached from several points. The methods share the stage, the
 * accumulated percent, the reported progress and the inherited handler, whose queued runnables are
 * cleared on each accepted connection.
 */
package app.device.settings.update

import app.bluetooth.device.Headset
import app.firmware.update.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService
import java.util.concurrent.atomic.AtomicInteger

/**
 * Handles the firmware update process. It starts the OTA process and receives connection state
 * of the headset. The firmware is uploaded to one side first, then the role is switched and it is
 * uploaded to the other side.
 */
class DualFirmwareUpdater : FirmwareUpdater() {
    private var prepared = false

    /**
     * Detaches this updater from the headset until onDeviceConnected reattaches it. A drop during
     * a role switch or reconnect stage is expected, and in any other stage the update fails.
     */
    override fun startUpdate() {
        device?.deviceListener = null
        when (stage) {
            FirmwareUpdateService.UpdateStage.RoleSwitchFirst, FirmwareUpdateService.UpdateStage.RoleSwitchSecond -> {
                startReconnectTimer()
                listener?.log("Headset disconnected as part of update process")
            }
            FirmwareUpdateService.UpdateStage.ReconnectFirst, FirmwareUpdateService.UpdateStage.ReconnectSecond -> {
                listener?.log("Simulating reconnect progress")
                val reconnectProgressRunnable = ReconnectProgressRunnable(this)
                // Drops runnables that are still queued so they don't run beside the new steps.
                handler.removeCallbacksAndMessages(null)
                // Show fake progress in three steps while the headset reconnects.
                for (i in 1..3) {
                    // The same runnable is posted at one, two and three thirds of updateTimeout,
                    // for example 10000, 20000 and 30000 ms for a timeout of 30000. Each run adds
                    // a point, so progress of 47 after the first upload reaches 50.
                    handler.postDelayed(reconnectProgressRunnable, (i / 3f * updateTimeout).toLong())
                }

                startReconnectTimer()
                listener?.log("Headset disconnected as part of update process")
            }
            else -> {
                // Disconnected outside of the update process
                setStage(FirmwareUpdateService.UpdateStage.Failed)
                listener?.log("Headset disconnected unexpectedly")
                listener?.onStageProgress(stage, progress)
                // The interrupted step is reported as previousStage, since setStage was just
                // called with Failed.
                listener?.onStageFailed(previousStage, FirmwareUpdateService.FailureReason.UpdateFailed)
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
            }
        }
    }

    /**
     * percent is a running total of positive bytesWritten values, treated as 0–100. The first side
     * maps it to 2–47 and the second to 51–96, so 50 gives 22 + 2 = 24. Values that are not
     * positive add nothing but still trigger a report.
     */
    override fun onProgress(bytesWritten: Int) {
        if (bytesWritten > 0) {
            percent += bytesWritten
        }
        when {
            stage == FirmwareUpdateService.UpdateStage.UpdateFirst -> {
                progress = (percent * 0.45f).toInt() + 2
                // The stage advances only when the total equals exactly 100.
                if (percent == 100) {
                    setStage(FirmwareUpdateService.UpdateStage.ReconnectFirst)
                    listener?.log("First update at 100%, headset will disconnect and reconnect now")
                }
            }
            stage == FirmwareUpdateService.UpdateStage.UpdateSecond -> {
                progress = (percent * 0.45f).toInt() + 51
                if (percent == 100) {
                    setStage(FirmwareUpdateService.UpdateStage.ReconnectSecond)
                    listener?.log("Second update at 100%, headset will disconnect and reconnect now")
                }
            }
        }
        listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
        listener?.onStageProgress(stage, progress)
    }

    override fun onDeviceConnected(pltDevice: Headset) {
        listener?.log("Headset connected (${pltDevice.model?.name})")
        // A headset of a different model than the tracked one is ignored. With no tracked device
        // or no model, any headset is accepted.
        if (device?.model != null && device?.model != pltDevice.model) {
            listener?.log("Connected headset was not updating")
            return
        }
        device = pltDevice
        pltDevice.deviceListener = this
        // Cancels queued work such as the simulated reconnect steps, since the connection they
        // filled in for has arrived.
        handler.removeCallbacksAndMessages(null)

        when (stage) {
            FirmwareUpdateService.UpdateStage.Prepare -> {
                percent = 0
                progress = 0
                listener?.log("Checking if firmware is downloaded")
                listener?.onStageProgress(FirmwareUpdateService.UpdateStage.Prepare, progress)
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                listener?.log("Starting firmware download (${firmwarePackages.size} packages)")
                // Shared with every PackageDownloadCallback, and whichever path brings it to zero
                // starts the first upload. An empty package list starts at zero, so the check
                // below calls startDownload at once, which then fails.
                val packagesLeft = AtomicInteger(firmwarePackages.size)
                // Check if the packages are available already and downloads for the ones that are
                // unavailable. Once all components are downloaded or they were already available
                // the update starts.
                run packages@{
                    for (pkg in firmwarePackages) {
                        if (pkg.isInstalled(context)) {
                            listener?.log("Package already downloaded")
                            if (packagesLeft.decrementAndGet() == 0) {
                                listener?.log("All packages downloaded. Starting update")
                                setStage(FirmwareUpdateService.UpdateStage.UpdateFirst)
                                startDownload()
                                // Leaves the run block, so the zero check below is skipped.
                                return@packages
                            }
                        } else {
                            pkg.install(context, PackageDownloadCallback(this, packagesLeft))
                        }
                    }
                    if (packagesLeft.get() == 0) {
                        listener?.log("All packages downloaded. Starting update")
                        setStage(FirmwareUpdateService.UpdateStage.UpdateFirst)
                        startDownload()
                    }
                }
                prepared = true
            }
            // The first role switch has completed, so the second upload starts from 51 with
            // percent reset.
            FirmwareUpdateService.UpdateStage.RoleSwitchFirst -> {
                listener?.log("First role switch succeeded, starting second update")
                setStage(FirmwareUpdateService.UpdateStage.UpdateSecond)
                progress = 51
                percent = 0
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                listener?.onStageProgress(stage, progress)
                startDownload()
            }
            FirmwareUpdateService.UpdateStage.ReconnectFirst -> {
                listener?.log("Switching role after first update")
                setStage(FirmwareUpdateService.UpdateStage.RoleSwitchFirst)
                progress = 50
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                listener?.onStageProgress(stage, progress)
                // The role switch runs from the handler 100 ms later, not inside this callback.
                handler.postDelayed(RoleSwitchRunnable(this), (100).toLong())
            }
            FirmwareUpdateService.UpdateStage.ReconnectSecond -> {
                listener?.log("Switching role after second update")
                setStage(FirmwareUpdateService.UpdateStage.RoleSwitchSecond)
                progress = 99
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                listener?.onStageProgress(stage, progress)
                handler.postDelayed(RoleSwitchRunnable(this), 100)
            }
            // Listeners hear Finished before finishUpdate and the stage change, and onFinished
            // comes last.
            FirmwareUpdateService.UpdateStage.RoleSwitchSecond -> {
                listener?.log("Second role switch succeeded, finishing update")
                progress = 100
                listener?.onStageProgress(stage, progress)
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Finished)

                pltDevice.finishUpdate()
                setStage(FirmwareUpdateService.UpdateStage.Finished)
                listener?.onFinished()
            }
            else -> {
            }
        }
    }

    /**
     * Starts the OTA update with the first firmware package that is compatible with the connected
     * headset. Reports a failure if no package is available for it.
     */
    fun startDownload() {
        // The first package compatible with the headset is sent. A null device skips every package
        // and falls through to the failure below.
        for (pkg in firmwarePackages) {
            if (device != null && pkg.isCompatible(device!!)) {
                listener?.log("Starting OTA (Master: ${pkg.payloadBuilder?.name})")
                device?.startFirmwareUpdate(pkg)
                return
            }
        }
        listener?.log("Starting OTA failed, no firmware package available for the current master")
        // ReconnectFailed covers both the case of no fitting package and the case of no tracked
        // device.
        failureReason = FirmwareUpdateService.FailureReason.ReconnectFailed
        setStage(FirmwareUpdateService.UpdateStage.Failed)
        listener?.onStageProgress(stage, progress)
        listener?.onStageFailed(previousStage, failureReason!!)
        listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
    }
}
