/*
 * EQ command whose payload is the single given value byte.
 */
package app.device.command

class EqCommand(val value: Byte) : Command() {
    override val commandType: CommandType
        get() = CommandType.EQ

    override fun toBytes(): ByteArray = byteArrayOf(value)
}
