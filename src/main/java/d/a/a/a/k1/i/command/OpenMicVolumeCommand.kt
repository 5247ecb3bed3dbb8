/*
 * Sends OpenMicVolume as two bytes, level then gain, each cut to its low eight bits.
 */
package d.a.a.a.k1.i.command

class OpenMicVolumeCommand(val level: Int, val gain: Int)
    : HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.OpenMicVolume

    override fun getPayload(): ByteArray {
        return byteArrayOf(level.toByte(), gain.toByte())
    }
}
