/*
 * Sends the AncTimeout command with a one-byte value held within 0..255.
 */
package app.device.command

class AncTimeoutCommand(var value: Int) : Command() {
    /**
     * Clamping keeps the value inside one unsigned byte; without it, 300 would truncate to 44 and
     * -1 would become 0xff.
     */
    init {
        if (value < 0) {
            value = 0
        } else if (value > 0xff) {
            value = 0xff
        }
    }

    override val commandType: CommandType
        get() = CommandType.AncTimeout

    override fun toBytes(): ByteArray {
        return byteArrayOf(value.toByte())
    }
}
