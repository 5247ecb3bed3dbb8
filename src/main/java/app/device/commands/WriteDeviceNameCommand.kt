/*
 * Sends the new name as its UTF-8 bytes, with no prefix byte or terminator.
 */
package app.device.commands

class WriteDeviceNameCommand(
    private val name: String
) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteDeviceName

    override fun getPayload(): ByteArray = name.toByteArray()
}
