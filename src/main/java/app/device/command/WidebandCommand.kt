/*
 * Wideband command sending byte 1 when enabled and 0 otherwise.
 */
package app.device.command

class WidebandCommand(val enabled: Boolean) : Command() {
    override val commandType: CommandType
        get() = CommandType.Wideband

    override fun toBytes(): ByteArray = byteArrayOf(if (enabled) 1 else 0)
}
