/*
 * Shares the VpVolume id but sends 0xff, a value that the clamped set command can never produce.
 */
package app.device.command

class VpVolumeQueryCommand : Command() {

    override val commandType: CommandType
        get() = CommandType.VpVolume

    override fun toBytes(): ByteArray {
        return byteArrayOf(0xff.toByte())
    }
}
