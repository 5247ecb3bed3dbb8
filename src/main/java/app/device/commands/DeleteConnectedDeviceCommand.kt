/*
 * Builds the request to delete a connected device. A 6-byte payload is sent after a 0x00 prefix,
 * making 7 bytes. A null payload or any other length sends just 0x00, 0xFF.
 */
package app.device.commands

class DeleteConnectedDeviceCommand(
    private val payload: ByteArray? = null
) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.DeleteConnectedDevice

    override fun getPayload(): ByteArray {
        return if (payload == null || payload.size != 6) {
            byteArrayOf(0x00, 0xFF.toByte())
        } else {
            val data = ByteArray(payload.size + 1) { 0 }
            data[0] = 0x00
            payload.copyInto(data, 1)
            data
        }
    }

}
