/*
 * Sends ConnectedDeviceManagement with a chosen mode, and parses a reply into a ConnectedDevice.
 */
package d.a.a.a.k1.i.command

import app.bluetooth.device.Headset.ConnectedDevice

class DeviceManagementCommand(val mode: Int)
    :HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.ConnectedDeviceManagement
    /**
     * mode keeps only its low eight bits, so 257 is sent as 1.
     */
    override fun getPayload(): ByteArray = byteArrayOf(0x00, mode.toByte())

    companion object DeviceManagementParser {
        // Device name followed by a single connection-state byte
        fun parse(buffer: ByteArray):
                ConnectedDevice {
            // An empty reply gives a default ConnectedDevice. For bytes 'A','B',0x01 the result is
            // name "AB", connected. A single byte gives an empty name.
            if (buffer.isEmpty()) return ConnectedDevice()
            val name = ByteArray(buffer.size - 1)
            System.arraycopy(buffer, 0, name, 0, name.size)
            val cd = ConnectedDevice()
            cd.name = String(name).trim()
            cd.connected = buffer[buffer.size - 1] == 0x01.toByte()
            return cd
        }

    }
}
