/*
 * MuteOnAlert command sending value as its one payload byte, default 0.
 */
package app.device.command

class MuteOnAlertCommand : Command() {
    var value: Byte = 0

    override val commandType: CommandType
        get() = CommandType.MuteOnAlert

    override fun toBytes(): ByteArray {
        return byteArrayOf(value)
    }
}
