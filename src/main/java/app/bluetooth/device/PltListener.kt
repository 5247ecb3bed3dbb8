/*
 * Connection and headset-change events, which PltDeviceManager reposts to its listeners on the
 * main thread.
 */
package app.bluetooth.device

interface PltListener {
    fun onConnectionChanged()
    fun onDeviceChanged(device: Headset)
}
