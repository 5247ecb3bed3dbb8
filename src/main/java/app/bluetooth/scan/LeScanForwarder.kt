package app.bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice

/**
 * Wrapper for the "legacy" way of scanning around.
 * Simply calls the method in the scanner class.
 */
@Suppress("DEPRECATED_SYMBOL_WITH_REPLACEMENT")
class LeScanForwarder(private val scanner: BleScanner) : BluetoothAdapter.LeScanCallback {

    override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        BleScanner.handleScanRecord(scanner, device, scanRecord)
    }

}
