package app.bluetooth.scan

import android.annotation.TargetApi
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Build

/**
 * Scan callback for the scanner API introduced with Android 5.
 * Forwards received scan records to the BleScanner and stops scanning when the scan failed.
 */
class ModernScanCallback(private val scanner: BleScanner) : ScanCallback() {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onBatchScanResults(results: List<ScanResult>) {
        // Batch results are not evaluated
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onScanFailed(i: Int) {
        super.onScanFailed(i)
        scanner.stopScan()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        val scanRecord = result.scanRecord
        if (scanRecord != null) {
            val bluetoothDevice = result.device

            BleScanner.handleScanRecord(scanner, bluetoothDevice, scanRecord.bytes)
        }
    }
}
