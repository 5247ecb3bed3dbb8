/*
 * Relays firmware download events from a FirmwarePackage to a FirmwareUpdate, turning them into
 * stage and state reports for its listener; a finished download hands control to startOta.
 */
package app.update.firmware

import com.jalbebex.services.sdk.update.FirmwareUpdateService.FailureReason
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage
import app.firmware.update.FirmwarePackage
import app.firmware.update.FirmwareUpdater

class DownloadListener(private val updater: FirmwareUpdate) : FirmwarePackage.Listener {

    /**
     * Records DownloadFailed and sets the Failed stage first, so the progress report carries
     * Failed while onStageFailed is given previousStage.
     */
    override fun onFailed() {
        updater.let {
            it.failureReason = FailureReason.DownloadFailed
            it.setStage(UpdateStage.Failed)
            it.listener?.log("Firmware download failed")
            it.listener?.onStageProgress(it.stage, it.progress)
            it.listener?.onStageFailed(it.previousStage, it.failureReason!!)
            it.listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
        }
    }

    /**
     * Integer division scales the raw download value: 2500 becomes 50 and anything under 50
     * becomes 0. The value is always reported under the Prepare stage.
     */
    override fun onProgress(progress: Int) {
        updater.let {
            it.progress = progress / 50
            it.listener?.log("Download progress: $progress")
            it.listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, it.progress)

            it.listener?.onStageProgress(UpdateStage.Prepare, it.progress)
        }
    }

    override fun onComplete() {
        updater.let {
            it.listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, it.progress)
            it.listener?.onStageProgress(UpdateStage.Prepare, it.progress)
            it.listener?.log("Firmware package downloaded, starting update")
            it.startOta()
        }
    }

}
