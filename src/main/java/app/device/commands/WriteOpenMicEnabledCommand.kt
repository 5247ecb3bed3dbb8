/*
 * Sends one byte, 0x01 when enabled and 0x00 when disabled, with no prefix byte.
 */
package app.device.commands

class WriteOpenMicEnabledCommand(private val enabled: Boolean) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteOpenMicEnabled

    override fun getPayload(): ByteArray = byteArrayOf(if (enabled) 0x01.toByte() else 0x00.toByte())
}
