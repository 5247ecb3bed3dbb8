/*
 * Listens to a package download for FirmwareUpdateSession and maps its progress onto the session's
 * percent. On completion it hands over to startOta, and a failed download ends the session with
 * DownloadFailed.
 */
package app.device.settings.update

import app.firmware.update.FirmwarePackage
import com.jalbebex.services.sdk.update.FirmwareUpdateService

/**
 * Reports the firmware package download of the update session.
 */
class PrepareDownloadCallback(private val firmwareUpdater: FirmwareUpdateSession) : FirmwarePackage.Listener {

    override fun onFailed() {
        with(firmwareUpdater) {
            failureReason = FirmwareUpdateService.FailureReason.DownloadFailed
            setStage(FirmwareUpdateService.UpdateStage.Failed)
            listener?.log("Firmware download failed")
            listener?.onStageProgress(stage, progress)
            listener?.onStageFailed(previousStage, failureReason!!)
            listener?.onStateChanged(app.firmware.update.FirmwareUpdater.UpdateState.Failed)
        }
    }

    override fun onComplete() {
        with(firmwareUpdater) {
            // Reports the last computed percent once more before the upload starts.
            listener?.onStateChanged(app.firmware.update.FirmwareUpdater.UpdateState.Updating, percent)
            listener?.onStageProgress(FirmwareUpdateService.UpdateStage.Prepare, percent)
            listener?.log("Firmware package downloaded, starting update")
            startOta()
        }
    }

    override fun onProgress(bytesWritten: Int) {
        with(firmwareUpdater) {
            // Integer division by 50 turns the value into percent: 2500 gives 50, 5000 gives 100,
            // and anything under 50 gives 0.
            percent = bytesWritten / 50
            listener?.log("Download progress: $bytesWritten")
            listener?.onStateChanged(app.firmware.update.FirmwareUpdater.UpdateState.Updating, percent)
            listener?.onStageProgress(FirmwareUpdateService.UpdateStage.Prepare, percent)
        }
    }
}
