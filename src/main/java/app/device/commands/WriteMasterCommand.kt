/*
 * Sends two bytes: a 0x00 prefix followed by the given value.
 */
package app.device.commands

class WriteMasterCommand(private val value: Byte) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteMaster

    override fun getPayload(): ByteArray = byteArrayOf(0x00, value)
}
