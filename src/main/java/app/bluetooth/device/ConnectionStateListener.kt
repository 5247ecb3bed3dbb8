package app.bluetooth.device

import android.bluetooth.BluetoothDevice
import app.bluetooth.util.DeviceDiscoverer

/**
 * Receives the devices that DeviceDiscoverer finds that no controller drives (companion apps and
 * hubs), and their disconnects.
 */
interface ConnectionStateListener {
    fun onDeviceDiscovered(device: BluetoothDevice, application: DeviceDiscoverer.DiscoveredDeviceType)
    fun onDeviceDisconnected(device: BluetoothDevice)
}
