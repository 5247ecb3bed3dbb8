/*
 * Sends the VpVolume command with a one-byte volume held within 0..15.
 */
package app.device.command

class VpVolumeCommand(var value: Int) : Command() {
    /**
     * Clamping means a volume of 20 is sent as 15 and -3 as 0.
     */
    init {
        if (value > 0xf) {
            value = 0xf
        } else if (value < 0) {
            value = 0
        }
    }

    override val commandType: CommandType
        get() = CommandType.VpVolume

    override fun toBytes(): ByteArray {
        return byteArrayOf(value.toByte())
    }
}
