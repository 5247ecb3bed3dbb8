/*
 * Sends one byte whose value is inverted: enabled sends 0x00 and disabled sends 0x01.
 */
package app.device.commands

class WriteFmhLedCommand(private val enabled: Boolean) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteFmhLed

    override fun getPayload(): ByteArray = byteArrayOf(if (enabled) 0x00 else 0x01)
}
