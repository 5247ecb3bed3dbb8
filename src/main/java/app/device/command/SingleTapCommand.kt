/*
 * Sends the SingleTap command with the value's low eight bits as payload, without clamping.
 */
package app.device.command

class SingleTapCommand(val value: Int) : Command() {

    override val commandType: CommandType
        get() = CommandType.SingleTap

    override fun toBytes(): ByteArray {
        return byteArrayOf(value.toByte())
    }
}
