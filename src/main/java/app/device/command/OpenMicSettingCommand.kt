/*
 * OpenMicSetting command whose single payload byte is the given mode.
 */
package app.device.command

class OpenMicSettingCommand(val mode: Byte) : Command() {
    override val commandType: CommandType
        get() = CommandType.OpenMicSetting
    override fun toBytes(): ByteArray = byteArrayOf(mode)
}
