/*
 * Decides whether a connected Bluetooth device is a companion type or an address-range hub, and
 * reports the result to listener. A connection event reaches checkDevice unless its address equals
 * the remembered connectedDevice. A disconnection clears connectedDevice and forwards the event.
 * checkDevice tests each service UUID against supportedDevices, then against the two companion
 * UUIDs, and falls back to the static address ranges. supportedDevices must be assigned before the
 * first check.
 */
package app.bluetooth.util

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.text.TextUtils
import app.bluetooth.device.ConnectionStateListener
import app.bluetooth.device.DeviceModel
import d.a.a.a.headset.HeadsetReceiver
import d.a.a.a.k1.bluetooth.BluetoothSdkManager
import java.util.UUID

class DeviceDiscoverer(context: Context) {

    val context: Context
    /**
     * Reading this in checkDevice before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportedDevices: Array<DeviceModel>
    /**
     * Set to the last device reported as discovered, so repeat connection events for that address
     * are ignored.
     */
    var connectedDevice: BluetoothDevice? = null
    var listener: ConnectionStateListener? = null

    val receiver = object: HeadsetReceiver () {
        override fun onDeviceConnected(device: BluetoothDevice) {
                if (connectedDevice == null || device.address != connectedDevice!!.address) {
                    checkDevice(device)
                }
        }
        override fun onDeviceDisconnected(device: BluetoothDevice) {
            // Cleared whichever device disconnected, so the next connection of any device is
            // checked again.
            connectedDevice = null
            listener?.onDeviceDisconnected(device)
        }

    }

    fun stop() {
        try {
            // Android throws IllegalArgumentException when the receiver is not registered, and
            // this swallows it along with any other exception.
            context.unregisterReceiver(receiver)
        } catch (ignore: Exception) {
        }
    }

    fun checkDevice(device: BluetoothDevice) {
        if (device.uuids != null) {
                // The UUIDs are checked one at a time, in order, and the first UUID that matches
                // any rule ends the whole check.
                for (uuid in device.uuids) {
                    for (supportedDevice in supportedDevices) {
                        // A match against a supported model returns without reporting anything or
                        // setting connectedDevice, which also skips the address fallback. Entries
                        // with an empty uuid are skipped.
                        if (!TextUtils.isEmpty(supportedDevice.uuid) && BluetoothUtils.uuidMatches(
                                uuid.uuid, UUID.fromString(supportedDevice.uuid))
                        ) {
                            return
                        }
                    }
                    if (BluetoothUtils.uuidMatches(uuid.uuid, FIT_SERVICE_UUID)) {
                        connectedDevice = device
                        listener?.onDeviceDiscovered(
                            device,
                            DiscoveredDeviceType.BbFitCompanion
                        )
                        return
                    }
                    if (BluetoothUtils.uuidMatches(uuid.uuid, GO3_SERVICE_UUID)) {
                        connectedDevice = device
                        listener?.onDeviceDiscovered(
                            device,
                            DiscoveredDeviceType.BbGo3Companion
                        )
                        return
                    }
                }
        }
        // Reached when the device has no UUIDs or none of them matched. The device counts as a hub
        // only inside knownBdaRanges and outside every extraRanges entry.
        if (BluetoothUtils.isAddressInRanges(device.address, knownBdaRanges) && !BluetoothUtils.isAddressInRanges(device.address,
                extraRanges)) {
            connectedDevice = device
            listener?.onDeviceDiscovered(device, DiscoveredDeviceType.PltHub)
        }
    }

    enum class DiscoveredDeviceType {
        BbFitCompanion, BbGo3Companion, PltHub
    }

    init {
        this.context = context
    }

    companion object {
        // Address ranges reported as PltHub unless they also fall in extraRanges
        private val knownBdaRanges = ArrayList<BdaRange>()

        init {
            knownBdaRanges.add(
                BdaRange(
                    "E4:22:A5:00:00:00",
                    "E4:22:A5:FF:FF:FF"
                )
            )
            knownBdaRanges.add(BdaRange("BC:F2:92:00:00:00", "BC:F2:92:FF:FF:FF"))
            knownBdaRanges.add(BdaRange("48:C1:AC:00:00:00", "48:C1:AC:FF:FF:FF"))
            knownBdaRanges.add(BdaRange("0C:E0:E4:00:00:00", "0C:E0:E4:FF:FF:FF"))
            knownBdaRanges.add(BdaRange("00:23:7F:00:00:00", "00:23:7F:FF:FF:FF"))
            knownBdaRanges.add(BdaRange("00:19:7F:00:00:00", "00:19:7F:FF:FF:FF"))
            knownBdaRanges.add(BdaRange("00:03:89:00:00:00", "00:03:89:FF:FF:FF"))
            knownBdaRanges.add(BdaRange("B6:88:F4:00:00:00", "B6:88:F4:FF:FF:FF"))
        }

        /**
         * Companion initializers run in source order, so this list already exists when the second
         * init block fills it.
         */
        private val extraRanges =
            ArrayList<BdaRange>()
        val GO3_SERVICE_UUID: UUID = UUID.fromString("92972387-294e-4d62-97b5-2668aa35f618")
        val FIT_SERVICE_UUID: UUID = UUID.fromString("94972387-294e-4d62-97b5-2668aa35f618")

        init {
            // Filled once, when the companion object is first initialized, from whatever
            // BluetoothSdkManager.devices holds then.
            extraRanges.addAll(BluetoothSdkManager.devices)
        }

    }
}
