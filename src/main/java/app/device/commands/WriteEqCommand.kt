/*
 * Sends the given EQ byte as the whole one-byte payload.
 */
package app.device.commands

class WriteEqCommand(private val value: Byte) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteEq

    override fun getPayload(): ByteArray = byteArrayOf(value)
}
