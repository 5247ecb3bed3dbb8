/*
 * Sends the AncSetting command with the given byte as its entire payload, unchanged.
 */
package app.device.command

class AncSettingCommand(val value: Byte) : Command() {

    override val commandType: CommandType
        get() = CommandType.AncSetting

    override fun toBytes(): ByteArray {
        return byteArrayOf(value)
    }
}
