/*
 * Follows the download of a ReconnectUpdate's package, turns download percent into update
 * progress, and calls startOta as soon as the download completes. A failure sets DownloadFailed
 * and the Failed stage before notifying the listener.
 */
package app.command.role

import app.firmware.update.FirmwarePackage
import app.firmware.update.FirmwareUpdater.UpdateState
import com.jalbebex.services.sdk.update.FirmwareUpdateService.FailureReason
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage

class FirmwareDownloadCallback(val update: ReconnectUpdate) : FirmwarePackage.Listener {
    override fun onFailed() {
        update.apply {
            failureReason = FailureReason.DownloadFailed
            setStage(UpdateStage.Failed)
            listener?.log("Firmware download failed")
            listener?.onStageProgress(stage, progress)
            listener?.onStageFailed(previousStage, failureReason!!)
            listener?.onStateChanged(UpdateState.Failed)
        }
    }

    override fun onProgress(progress: Int) {
        // Integer division keeps download inside the first few points. Percent 0 to 49 gives 0, 50
        // to 99 gives 1, and 100 gives 2, which is where ReconnectUpdate.onProgress starts its own
        // scale.
        update.progress = progress / 50
        update.listener?.log("Download progress: $progress")
        update.listener?.onStateChanged(UpdateState.Updating, update.progress)
        update.listener?.onStageProgress(UpdateStage.Prepare, update.progress)
    }

    override fun onComplete() {
        update.listener?.onStateChanged(UpdateState.Updating, update.progress)
        update.listener?.onStageProgress(UpdateStage.Prepare, update.progress)
        update.listener?.log("Firmware package downloaded, starting update")
        // There is no shared counter here, so one completion is enough to start the OTA.
        update.startOta()
    }

}
