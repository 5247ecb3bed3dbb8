/*
 * Runs a firmware update across a headset reboot. When the headset connects in the Prepare stage,
 * it reuses or downloads the first package and starts the OTA, then scales device progress and
 * moves to ReconnectFirst at exactly 100. startUpdate logs a disconnect and either posts simulated
 * progress with a reconnect timer or fails the update. A HeadsetReceiver watches for the device
 * address to return, and onDeviceConnected then finishes the update. Stage, device and the handler
 * queue are state that every step reads and clears.
 */
package app.command.role

import android.bluetooth.BluetoothDevice
import app.bluetooth.device.Headset
import app.firmware.update.FirmwareUpdater
import app.firmware.update.FirmwareUpdater.UpdateState
import d.a.a.a.headset.HeadsetReceiver
import com.jalbebex.services.sdk.update.FirmwareUpdateService.FailureReason
import com.jalbebex.services.sdk.update.FirmwareUpdateService.UpdateStage

class ReconnectUpdate : FirmwareUpdater() {
    /**
     * This also sets the span over which startUpdate spreads its eight simulated progress steps.
     */
    private val timeoutMillis: Long = 20000
    /**
     * Sum of the positive deltas reported by the device; it is reset only in the Prepare branch of
     * onDeviceConnected.
     */
    private var accumulated = 0
    override val updateTimeout: Long
        get() = timeoutMillis

    private val receiver = object : HeadsetReceiver() {
        override fun onDeviceConnected(bluetoothDevice: BluetoothDevice) {
            // Compares only the first address of the tracked device; any other address is ignored.
            if (bluetoothDevice.address == device?.addresses?.get(0)) {
                this@ReconnectUpdate.onDeviceConnected(device!!)
            }
        }

        override fun onDeviceDisconnected(bluetoothDevice: BluetoothDevice) {}
    }

    /**
     * Maps accumulated 0 to 100 onto 2 to 92, so 50 gives 45 + 2 = 47. A zero or negative delta
     * still reports progress again. The stage moves only when the sum is exactly 100, so a sum
     * that jumps from 95 to 105 does not match.
     */
    override fun onProgress(delta: Int) {
        if (delta > 0) {
            accumulated += delta
        }
        progress = (accumulated * 0.9f).toInt() + 2
        if (accumulated == 100) {
            listener?.log("Update at 100%, headset will disconnect and reconnect now")
            setStage(UpdateStage.ReconnectFirst)
        }
        listener?.onStateChanged(UpdateState.Updating, progress)
        listener?.onStageProgress(stage, progress)
    }

    override fun startUpdate() {
        // Any exception from registering is ignored, and the flow continues without the receiver.
        try {
            context.registerReceiver(
                receiver,
                HeadsetReceiver.getFilter()
            )
        } catch (e: Exception) {
        }
        if (stage == UpdateStage.ReconnectFirst) {
            listener?.log("Simulating reconnect progress")
            val progressTask = ReconnectProgressTask(this)
            // Clears earlier posted ticks first so that repeated calls do not stack progress
            // tasks.
            handler.removeCallbacksAndMessages(null)
            //Update the progress 8 times over timeout period
            (1..8).forEach { i ->
                handler.postDelayed(
                    progressTask,
                    (i / 8f * timeoutMillis).toLong()
                )
            }
            startReconnectTimer()
            listener?.log("Headset disconnected as part of update process")
        } else {
            // Any stage other than ReconnectFirst means the headset dropped before progress
            // reached 100, so the update fails with UpdateFailed.
            setStage(UpdateStage.Failed)
            listener?.log("Headset disconnected unexpectedly")
            listener?.onStageProgress(stage, progress)
            listener?.onStageFailed(previousStage, FailureReason.UpdateFailed)
            listener?.onStateChanged(UpdateState.Failed)
        }
    }

    override fun cancelUpdate() {
        super.cancelUpdate()
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
    }

    fun startOta() {
        setStage(UpdateStage.UpdateFirst)
        val pkg = firmwarePackages[0]
        val headset = device
        // If the device is missing or the package is incompatible, the stage is still UpdateFirst
        // but nothing is started.
        if (headset != null && (pkg.isCompatible(headset))) {
            listener?.log("Starting OTA")
            device?.startFirmwareUpdate(firmwarePackages[0])
        }
    }

    override fun onDeviceConnected(headset: Headset) {
        listener?.log("Headset connected (${headset.model?.name})")
        // A non-null model that differs from the connected one means another headset connected.
        // The method returns while the receiver stays registered, so it keeps waiting.
        if (device?.let { it.model != null && it.model != headset.model } == true) {
            listener?.log("Connected headset was not updating")
            return
        }
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
        }
        device = headset
        headset.deviceListener = this
        // Cancels the simulated progress ticks posted by startUpdate before the reconnect is
        // handled.
        handler.removeCallbacksAndMessages(null)
        when (stage) {
            UpdateStage.Prepare -> {
                accumulated = 0
                progress = 0
                listener?.log("Checking if firmware is downloaded")
                listener?.onStageProgress(UpdateStage.Prepare, progress)
                listener?.onStateChanged(UpdateState.Updating, progress)
                listener?.log("Starting firmware download")
                val pkg = firmwarePackages[0]
                if (pkg.isInstalled(context)) {
                    listener?.log("Package already downloaded")
                    startOta()
                } else {
                    pkg.install(
                        context,
                        FirmwareDownloadCallback(this)
                    )
                }
                // This is set in both branches, whether the package was already installed or is
                // being downloaded.
                downloadStarted = true
            }
            UpdateStage.ReconnectFirst -> {
                // Progress is reported at 100 before Finished, then the headset is told to finish
                // and the stage is closed before onFinished.
                progress = 100
                listener?.log("Update succeeded, finishing update")
                listener?.onStageProgress(stage, progress)
                listener?.onStateChanged(UpdateState.Updating, progress)
                listener?.onStateChanged(UpdateState.Finished)
                headset.finishUpdate()
                setStage(UpdateStage.Finished)
                listener?.onFinished()
            }
            else -> {
                // no-op
            }
        }
    }
}
