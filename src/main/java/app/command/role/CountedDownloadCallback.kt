/*
 * Handles one firmware package download for an OtaUpdate, with several callbacks sharing one
 * counter so that only the last finished package starts the OTA. A failure on any package sets
 * DownloadFailed, moves the update to the Failed stage and reports it to the update's listener.
 * Download progress is only logged.
 */
package app.command.role

import app.firmware.update.FirmwarePackage
import app.firmware.update.FirmwareUpdater.UpdateState
import com.jalbebex.services.sdk.update.FirmwareUpdateService.FailureReason
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage
import java.util.concurrent.atomic.AtomicInteger

class CountedDownloadCallback(val update: OtaUpdate, val pendingDownloads: AtomicInteger) :
    FirmwarePackage.Listener {
    override fun onFailed() {
        update.apply {
            // failureReason is assigned before the listener calls because onStageFailed reads it
            // back with a non-null assertion.
            failureReason = FailureReason.DownloadFailed
            setStage(UpdateStage.Failed)
            listener?.log("Firmware download failed")
            listener?.onStageProgress(stage, progress)
            listener?.onStageFailed(previousStage, failureReason!!)
            listener?.onStateChanged(UpdateState.Failed)
        }
    }

    override fun onProgress(progress: Int) {
        update.listener?.log("Download progress: $progress")
    }

    override fun onComplete() { //when current package is downloaded
        update.listener?.onStateChanged(UpdateState.Updating, update.progress)
        update.listener?.onStageProgress(UpdateStage.Prepare, update.progress)
        // decrementAndGet is atomic, so with three packages sharing a counter of 3, only the
        // callback that brings it to 0 sets progress to 2 and calls startOta, whichever finishes
        // last.
        if (pendingDownloads.decrementAndGet() == 0) {
            update.progress = 2
            update.setStage(UpdateStage.UpdateFirst)
            update.listener?.log("Firmware package downloaded, starting update")
            update.listener?.onStateChanged(UpdateState.Updating, update.progress)
            update.listener?.onStageProgress(update.stage, update.progress)
            update.startOta()
        }
    }
}
