/*
 * Same MuteOnAlert type and one-byte layout as MuteOnAlertCommand; value defaults to 0.
 */
package app.device.command

class MuteOnAlertQueryCommand : Command() {
    var value: Byte = 0

    override val commandType: CommandType
        get() = CommandType.MuteOnAlert

    override fun toBytes(): ByteArray {
        return byteArrayOf(value)
    }
}
