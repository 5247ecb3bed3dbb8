/*
 * OpenMicVolume command sending first and then second, each truncated to its low byte.
 */
package app.device.command

class OpenMicVolumeCommand(val first: Int, val second: Int) : Command() {
    override val commandType: CommandType
        get() = CommandType.OpenMicVolume
    override fun toBytes(): ByteArray = byteArrayOf(first.toByte(), second.toByte())
}
