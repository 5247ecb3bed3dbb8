/*
 * Builds a slot-indexed ConnectedDeviceManagement payload and parses a reply into a
 * ConnectedDevice holding a name and a connected flag.
 */
package app.device.command

import app.bluetooth.device.Headset
import java.nio.charset.StandardCharsets

class GetConnectedDeviceCommand(val index: Int) : Command() {
    override val commandType: CommandType
        get() = CommandType.ConnectedDeviceManagement

    /**
     * Sub-command 0 and then the slot index, truncated to its low byte.
     */
    override fun toBytes(): ByteArray = byteArrayOf(0, index.toByte())

    companion object {
        fun parseResponse(responsePayload: ByteArray): Headset.ConnectedDevice {
            // last byte equals 1 = connected
            if (responsePayload.isEmpty()) return Headset.ConnectedDevice()
            // All bytes but the last form the trimmed UTF-8 name, e.g. 'A','B',0x01 gives "AB" and
            // connected true.
            val nameBytes = ByteArray(responsePayload.size - 1)
            System.arraycopy(responsePayload, 0, nameBytes, 0, nameBytes.size)
            val connectedDevice = Headset.ConnectedDevice()
            connectedDevice.name = String(nameBytes, StandardCharsets.UTF_8).trim()
            connectedDevice.connected = responsePayload[responsePayload.size - 1].toInt() == 1
            return connectedDevice
        }
    }
}
