/*
 * OpenMicOnOff command: payload byte 0x01 when enabled, 0x00 when disabled.
 */
package app.device.command

class OpenMicOnOffCommand(val enabled: Boolean) : Command() {
    override val commandType: CommandType
        get() = CommandType.OpenMicOnOff
    override fun toBytes(): ByteArray = byteArrayOf(if (enabled) 0x01 else 0x00)
}
