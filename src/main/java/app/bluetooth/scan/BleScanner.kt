/*
 * Turns BLE advertisements into bond offers for headsets that are not bonded yet. Both scan
 * callbacks pass each scan record to handleScanRecord. It splits the record into advertising-data
 * structures and reads the manufacturer data as an address, a model, an rssi byte and a UTF-8
 * name, then builds a BondRequest from them. seenDevices is shared across callbacks and keeps a
 * device from being evaluated twice. targetDevices must be set through setTargetDevices beforehand
 * and decides which models reach the listener.
 */
package app.bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.content.Context
import android.util.SparseArray
import app.bluetooth.device.DeviceModel
import app.bluetooth.device.Headset
import app.bluetooth.util.AdvertisingDataType
import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.LogArgumentChecker

/**
 * BLE Scanner to check for nearby headsets advertising their Bluetooth address in their
 * manufacturer data.
 *
 * Supported headsets which are not bonded yet are passed to the listener as a BondRequest,
 * which can be used to start pairing.
 */
class BleScanner private constructor(private val context: Context) {
    /**
     * Read with !! in matchesFilter, so setTargetDevices must run before any unbonded headset with
     * valid address data is found while a listener is set.
     */
    private var targetDevices: Array<DeviceModel>? = null
    @JvmField val scanCallback: ScanCallback = ModernScanCallback(this)
    private val leScanCallback: BluetoothAdapter.LeScanCallback = LeScanForwarder(this)
    /**
     * Devices already turned into a BondRequest, matched by address, so later advertisements from
     * them are skipped even if they failed the filter.
     */
    @JvmField val seenDevices = ArrayList<BluetoothDevice>()
    @JvmField var scanning = false

    @JvmField var listener: BleListener? = null

    fun setTargetDevices(vararg devices: DeviceModel) {
        targetDevices = arrayOf(*devices)
    }

    fun stopScan() {
        // The guard notifies the listener only once per scan, until scanning is set true again.
        if(scanning) {
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            val scanner = bluetoothAdapter.bluetoothLeScanner
            scanner?.stopScan(scanCallback)

            scanning = false
            listener?.onScanStopped()
        }
    }

    companion object {
        private var instance: BleScanner? = null

        /**
         * The first caller's context is kept and later contexts are ignored.
         */
        fun getInstance(context: Context): BleScanner {
            if (instance == null) {
                instance = BleScanner(context)
            }

            return instance!!
        }

        /**
         * Handle received ble advertise data for found headsets which can be bonded.
         */
        fun handleScanRecord(scanner: BleScanner, device: BluetoothDevice, scanRecord: ByteArray) {
            if (scanner.seenDevices.any { it.address == device.address }) {
                return
            }
            LogArgumentChecker.checkLogArguments("SCANRECORD", "${BluetoothUtils.toHexString(scanRecord, true)} - ${device.name}")
            val payloads = SparseArray<ByteArray>()
            var mostData = 0
            // Each structure is a length byte, a type byte and length - 1 data bytes, and a zero
            // length byte ends the record. Example: 03 FF AA BB 00 gives type FF with data AA BB,
            // then the 00 at index 4 stops the loop.
            while (mostData + 1 < scanRecord.size && scanRecord[mostData] != 0x00.toByte()) {
                val length = scanRecord[mostData].toInt() and 0xFF
                // A structure whose declared length runs past the end of the record stops parsing.
                if (mostData + 1 + length > scanRecord.size) {
                    break
                }
                val type = scanRecord[mostData + 1]
                val data = ByteArray(length - 1)
                try {
                    System.arraycopy(scanRecord, mostData + 2, data, 0, data.size)
                    // Repeated structures of one type are appended in order, not replaced.
                    val existing = payloads[type.toInt()]
                    if (existing != null) {
                        val combined = ByteArray(data.size + existing.size)
                        System.arraycopy(existing, 0, combined, 0, existing.size)
                        System.arraycopy(data, 0, combined, existing.size, data.size)
                        payloads.put(type.toInt(), combined)
                    } else {
                        payloads.put(type.toInt(), data)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Advances by length + 1 bytes: the length byte plus the type and data it counts.
                mostData += data.size + 2
            }
            // Records without manufacturer data are ignored.
            val manufacturerData = payloads.get(AdvertisingDataType.ManufacturerData.byteValue.toInt()) ?: return
            try {
                if (manufacturerData.isNotEmpty()) {
                    // Data too short for any read below throws ArrayIndexOutOfBoundsException,
                    // which is swallowed, so such devices are dropped silently.
                    val manufacturerAddress = scanner.readAddress(manufacturerData)

                    if (manufacturerAddress != null && BluetoothAdapter.checkBluetoothAddress(manufacturerAddress) && !BluetoothAdapter.getDefaultAdapter()
                            .bondedDevices
                            .any { it.address == manufacturerAddress }) {
                        // Added before the filter runs, so the device is not evaluated again while
                        // it stays in seenDevices.
                        scanner.seenDevices += device
                        // Layout as read: bytes 0-5 are the address, bytes 6-7 the model, byte 8
                        // the rssi, and the rest the name.
                        val request = BondRequest(scanner.context, scanner.readAddress(manufacturerData),
                            Headset.DeviceModel.fromBytes(ByteArray(2).apply { System.arraycopy(manufacturerData, 6, this, 0, size) }),
                            manufacturerData[8].toInt(),
                            ByteArray(manufacturerData.size - 9).apply { System.arraycopy(manufacturerData, 9, this, 0, size) }.toString(Charsets.UTF_8))
                        scanner.listener?.let {
                            // Only requests passing matchesFilter reach the listener; with no
                            // listener the filter is not checked.
                            if (scanner.matchesFilter(request)) {
                                it.onDeviceFound(request)
                            }
                        }
                    }
                }
            } catch (ignored: ArrayIndexOutOfBoundsException) {
            } catch (ignored: NegativeArraySizeException) {
            }
        }
    }

    /**
     * Copies the first six bytes in order and throws if fewer are present.
     */
    private fun readAddress(bytes: ByteArray): String? {
        val address = ByteArray(6)
        System.arraycopy(bytes, 0, address, 0, address.size)

        return BluetoothUtils.formatMacAddress(address)
    }

    /**
     * Requires a model listed in any target device's types, a non-null address and name, and an
     * rssi of at least -1.
     */
    private fun matchesFilter(req: BondRequest): Boolean {
        return targetDevices!!.any { it.types.any { model -> model == req.deviceType } } &&
                req.address != null && (req.rssi ?: -1) >= -1 && req.name != null
    }
}
