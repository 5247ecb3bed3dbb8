/*
 * FmhLed command sending one byte: 0x01 when enabled, otherwise 0x00.
 */
package app.device.command

class FmhLedCommand(val enabled: Boolean) : Command() {
    override val commandType: CommandType
        get() = CommandType.FmhLed

    override fun toBytes() = byteArrayOf(if (enabled) 0x01 else 0x00)
}
