/*
 * Runs repeated Bluetooth discovery rounds looking for headsets and headphones, collects the
 * matches and hands them to a PairingCallback. startScan resets state, registers ScanReceiver and
 * starts the first round. Each ACTION_DISCOVERY_FINISHED starts another round until maxScans
 * rounds have run or the scan is cancelled, and then onUnbonded is reported. When targetDevice is
 * set, a matching address stops the scan and starts bonding; otherwise matches are reported
 * through onBonded. One shared instance holds this state, and lock guards only receiver
 * registration.
 */
package app.bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import app.bluetooth.device.Headset
import app.bluetooth.util.LogArgumentChecker

class DeviceScanner private constructor() {
    @JvmField var cancelled: Boolean = false
    /**
     * Must be set before startScan or startDiscovery, because registering the receiver
     * dereferences it with !!.
     */
    internal var context: Context? = null
    @JvmField var listener: PairingCallback? = null
    private val lock = Any()
    @JvmField var maxScans: Int = 0
    private var receiverRegistered: Boolean = false
    /**
     * Bond requests keyed by address; addDevice keeps the first request for each address and skips
     * null addresses.
     */
    val devices: HashMap<String, BondRequest>
    private val receiver: ScanReceiver
    @JvmField var scanCount: Int = 0

    /**
     * When non-null, only a device with this address leads to bonding, and other devices are not
     * reported at all.
     */
    @JvmField var targetDevice: BondRequest? = null

    companion object {
        private var instance: DeviceScanner? = null

        fun getInstance(): DeviceScanner {
            if (instance == null) {
                instance = DeviceScanner()
            }
            return instance!!
        }
    }

    init {
        this.devices = HashMap<String, BondRequest>()
        this.receiver = ScanReceiver(this)
    }

    private fun addDevice(bondRequest: BondRequest) {
        val address= bondRequest.address
        if (address != null && !this.devices.containsKey(address)) {
            this.devices[address] = bondRequest
        }
    }

    /**
     * Stops discovery, marks the scan cancelled so startNextScan refuses more rounds, and
     * unregisters the receiver; cancelled stays true until startScan resets it, so startDiscovery
     * alone cannot resume.
     */
    fun cancelScan() {
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        }
        this@DeviceScanner.cancelled = true
        this@DeviceScanner.unregisterReceiver()
    }

    private fun registerReceiver() {
        synchronized(this.lock) {
            if (!this@DeviceScanner.receiverRegistered) {
                val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                this@DeviceScanner.context!!.registerReceiver(this@DeviceScanner.receiver, filter)
                this@DeviceScanner.receiverRegistered = true
            }
        }
    }

    private fun unregisterReceiver() {
        synchronized(this.lock) {
            if (this@DeviceScanner.receiverRegistered) {
                try {
                    // Android throws IllegalArgumentException for a receiver that is not
                    // registered; it is ignored and the flag is cleared either way.
                    this@DeviceScanner.context!!.unregisterReceiver(this@DeviceScanner.receiver)
                } catch (e: IllegalArgumentException) {
                }
                this@DeviceScanner.receiverRegistered = false
            }
        }
    }

    private inner class ScanReceiver(private val parent: DeviceScanner) : BroadcastReceiver() {
        /**
         * Devices seen in the current scan, without duplicates; startScan replaces the list.
         */
        var foundDevices: ArrayList<BluetoothDevice> = ArrayList()

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                val deviceClass= intent.getParcelableExtra<BluetoothClass>(BluetoothDevice.EXTRA_CLASS) ?: return
                val majorClass= deviceClass.deviceClass
                // Only headsets and headphones are of interest
                if (majorClass != BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) if (majorClass != BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES) return
                // Devices with no name are dropped before they are recorded or reported.
                if (TextUtils.isEmpty(device!!.name)) return
                if (!this.foundDevices.contains(device)) this.foundDevices.add(device)
                LogArgumentChecker.checkLogArguments(
                    "SCAN", "Device found: " + device.name + " " + device.address)
                val deviceStub = this@DeviceScanner.targetDevice
                // The request copies the target's type, rssi and name and adds the scanner
                // context; the scan is cancelled before bonding, and listener must be non-null.
                if (deviceStub != null && device.address == deviceStub.address) {
                    val bondRequest = BondRequest(
                        this@DeviceScanner.context!!,
                        deviceStub.address,
                        deviceStub.deviceType,
                        deviceStub.rssi,
                        deviceStub.name
                    )
                    parent.addDevice(bondRequest)
                    this@DeviceScanner.cancelScan()
                    bondRequest.startBonding(this@DeviceScanner.listener!!)
                } else {
                    // Without a target, each qualifying broadcast builds a request with model
                    // BbFit350 and rssi -1 and calls onBonded, even for an address already seen,
                    // since addDevice only skips the map insert.
                    if (this@DeviceScanner.targetDevice == null) {
                        if(this@DeviceScanner.listener != null) {
                            val  bondRequest=
                                BondRequest(
                                    this@DeviceScanner.context!!,
                                    device.address,
                                    Headset.DeviceModel.BbFit350,
                                    -1,
                                    device.name
                                )
                            parent.addDevice(bondRequest)
                            this@DeviceScanner.listener?.onBonded(bondRequest)
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                // Start another discovery round, or report the end once all rounds are used
                if (!this@DeviceScanner.startNextScan()) {
                    this@DeviceScanner.listener?.onUnbonded()
                }
            }
        }
    }

    /**
     * Returns false without starting discovery once scanCount reaches maxScans or the scan is
     * cancelled. With maxScans 2, startScan runs round 1, the first finish runs round 2, and the
     * second finish returns false, so onUnbonded is reported. With maxScans 0, startScan returns
     * false at once.
     */
    private fun startNextScan(): Boolean {
        if (this@DeviceScanner.scanCount >= this@DeviceScanner.maxScans) return false
        if (this@DeviceScanner.cancelled) return false
        this@DeviceScanner.scanCount++
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        }
        BluetoothAdapter.getDefaultAdapter().startDiscovery()
        return true
    }

    /**
     * Only stops the adapter; cancelled, the round count and receiver registration are left
     * unchanged.
     */
    fun stopDiscovery() {
        if (BluetoothAdapter.getDefaultAdapter().isDiscovering) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        }
    }

    /**
     * Resumes rounds without resetting scanCount, maxScans, cancelled or the collected devices.
     */
    fun startDiscovery() {
        this@DeviceScanner.registerReceiver()
        this@DeviceScanner.startNextScan()
    }

    /**
     * Returns whether the first round started; the receiver is registered even when it returns
     * false.
     */
    fun startScan(maxScans: Int): Boolean {
        this.scanCount = 0
        this.maxScans = maxScans
        this@DeviceScanner.targetDevice = null
        this@DeviceScanner.cancelled = false
        this@DeviceScanner.devices.clear()
        this@DeviceScanner.receiver.foundDevices = ArrayList<BluetoothDevice>()
        this@DeviceScanner.registerReceiver()
        return this.startNextScan()
    }
}
