/*
 * Counts down the package installs started in the Prepare stage. When the last one completes, it
 * moves DualFirmwareUpdater into its first upload, while a failed install ends the update instead.
 */
package app.device.settings.update

import app.firmware.update.FirmwarePackage
import app.firmware.update.FirmwareUpdater
import com.jalbebex.services.sdk.update.FirmwareUpdateService
import java.util.concurrent.atomic.AtomicInteger

class PackageDownloadCallback(
        private val firmwareUpdater: DualFirmwareUpdater,
        private val pendingCount: AtomicInteger
) : FirmwarePackage.Listener {
    /**
     * Reports the current progress before decrementing. Only the callback that brings the shared
     * counter to zero starts the upload, at progress 2, which is the same base that onProgress
     * adds in UpdateFirst.
     */
    override fun onComplete() {
        with(firmwareUpdater) {
            listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
            listener?.onStageProgress(FirmwareUpdateService.UpdateStage.Prepare, progress)
            if (pendingCount.decrementAndGet() == 0) {
                progress = 2
                setStage(FirmwareUpdateService.UpdateStage.UpdateFirst)
                listener?.log("Firmware package downloaded, starting update")
                listener?.onStateChanged(FirmwareUpdater.UpdateState.Updating, progress)
                listener?.onStageProgress(stage, progress)
                startDownload()
            }
        }
    }

    /**
     * Leaves the counter untouched, so the count can no longer reach zero and the upload is not
     * started.
     */
    override fun onFailed() {
        with(firmwareUpdater) {
            failureReason = FirmwareUpdateService.FailureReason.DownloadFailed
            setStage(FirmwareUpdateService.UpdateStage.Failed)
            listener?.log("Firmware download failed")
            listener?.onStageProgress(stage, progress)
            listener?.onStageFailed(previousStage, failureReason!!)
            listener?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
        }
    }

    /**
     * Only logs, so download progress does not move the overall bar.
     */
    override fun onProgress(percent: Int) {
        firmwareUpdater.listener?.log("Download progress: $percent")
    }
}
