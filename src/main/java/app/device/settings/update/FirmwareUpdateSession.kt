/*
 * Drives a headset firmware update through stages, reacting to progress reports, connect events
 * and startUpdate, whose log lines treat it as a headset disconnect. A connect in the Prepare
 * stage installs the first firmware package if needed and calls startOta, which moves to
 * UpdateFirst and asks the headset to flash it. onProgress keeps a running total, and at 100 it
 * moves the stage to ReconnectFirst. The disconnect that follows is then treated as expected and
 * filled with delayed progress posts until the next connect finishes the update. A disconnect in
 * any other stage marks the update Failed.
 */
package app.device.settings.update

import app.bluetooth.device.Headset
import app.firmware.update.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService

class FirmwareUpdateSession : FirmwareUpdater() {
    override fun onProgress(percentage: Int) {
        // Only positive values are added, so progress is a running total of increments; a zero or
        // negative report just re-sends the current percent and stage.
        if (percentage > 0) {
            progress += percentage
        }
        // reported percent runs from 2 to 92
        percent = 2 + (progress * 0.9f).toInt()
        // Example: a total of 50 gives percent 2 + 45 = 47. Only an exact total of 100 switches
        // the stage; a total that steps past 100 leaves it unchanged.
        if (progress == 100) {
            listener?.log("Update at 100%, headset will disconnect and reconnect now")
            stage = FirmwareUpdateService.UpdateStage.ReconnectFirst
        }
        // Both listener calls carry the same percent, so a stage switch made just above is
        // reported together with the progress.
        listener?.onStateChanged(UpdateState.Updating, percent)
        listener?.onStageProgress(stage, percent)
    }

    override fun startUpdate() {
        // Clears this session as the device's listener; onDeviceConnected sets it again when a
        // headset returns.
        device?.deviceListener = null
        if (stage == FirmwareUpdateService.UpdateStage.ReconnectFirst) {
            listener?.log("Simulating reconnect progress")
            val prepareProgressRunnable = PrepareProgressRunnable(this)
            // Pending posts are cleared first so a repeated call does not stack a second set of
            // runnables.
            handler.removeCallbacksAndMessages(null)
            for (i in 1..8) {

                // Posts one runnable eight times at even fractions of updateTimeout; with a
                // timeout of 8000 they run at 1000, 2000, up to 8000 ms.
                handler.postDelayed(
                    prepareProgressRunnable,
                    ((i.toFloat()) / 8.0f * updateTimeout.toFloat()).toLong()
                )

            }
            startReconnectTimer()
            listener?.log("Headset disconnected as part of update process")
        } else {
            // onStageFailed reports previousStage, not the Failed stage that was just set.
            stage = FirmwareUpdateService.UpdateStage.Failed
            listener?.log("Headset disconnected unexpectedly")
            listener?.onStageProgress(stage, percent)
            listener?.onStageFailed(
                previousStage,
                FirmwareUpdateService.FailureReason.UpdateFailed
            )
            listener?.onStateChanged(UpdateState.Failed)
        }
    }

    fun startOta() {
        stage = FirmwareUpdateService.UpdateStage.UpdateFirst
        // The first entry of firmwarePackages is used here; with no device or an incompatible
        // package, nothing is sent and no listener is told, while the stage stays UpdateFirst.
        val firmwarePackage = firmwarePackages[0]
        val dev = device
        if (dev != null && firmwarePackage.isCompatible(dev)) {
            listener?.log("Starting OTA")
            device?.startFirmwareUpdate(firmwarePackages[0])
        }
    }

    override fun onDeviceConnected(pltDevice: Headset) {
        listener?.log("Headset connected (${pltDevice.model?.name})")
        // A different model connecting while a device with a known model is held is ignored; a
        // null held device or held model accepts any headset.
        if (this.device != null && this.device!!.model != null && this.device!!.model != pltDevice.model) {
            listener?.log("Connected headset was not updating")
            return
        }
        this.device = pltDevice
        this.device!!.deviceListener = this
        // Cancels the simulated reconnect posts now that a headset is back.
        handler.removeCallbacksAndMessages(null)
        when (stage) {
            FirmwareUpdateService.UpdateStage.Prepare -> {
                percent = 0
                progress = percent
                listener?.log("Checking if firmware is downloaded")
                listener?.onStageProgress(FirmwareUpdateService.UpdateStage.Prepare, percent)
                listener?.onStateChanged(UpdateState.Updating, percent)
                listener?.log("Starting firmware download")
                val firmwarePackage =
                    firmwarePackages[0]
                // If the package is already installed, OTA starts at once; otherwise install gets
                // a PrepareDownloadCallback for this session.
                if (firmwarePackage.isInstalled(context)) {
                    listener?.log("Package already downloaded")
                    startOta()
                } else {
                    firmwarePackage.install(context, PrepareDownloadCallback(this))
                }
                // Set as soon as install is started, whether or not the download has finished.
                downloadStarted = true
            }
            // A connect in ReconnectFirst means the headset came back after flashing, so the
            // update is reported at 100% and finished.
            FirmwareUpdateService.UpdateStage.ReconnectFirst -> {
                percent = 100
                listener?.log("Update succeeded, finishing update")
                listener?.onStageProgress(stage, percent)
                listener?.onStateChanged(UpdateState.Updating, percent)
                listener?.onStateChanged(UpdateState.Finished)
                // Ends the update before marking Finished.
                pltDevice.finishUpdate()
                stage = FirmwareUpdateService.UpdateStage.Finished
                listener?.onFinished()
            }
            else -> { // other stages ignore a connection event
            }
        }
    }
}
