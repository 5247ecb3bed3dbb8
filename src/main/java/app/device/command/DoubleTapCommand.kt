/*
 * Sends the DoubleTap command with the value's low eight bits as payload, without clamping.
 */
package app.device.command

class DoubleTapCommand(val value: Int) : Command() {

    override val commandType: CommandType
        get() = CommandType.DoubleTap

    override fun toBytes(): ByteArray {
        return byteArrayOf(value.toByte())
    }
}
