/*
 * Selects an EQ preset, sending the preset byte as the whole one-byte payload.
 */
package d.a.a.a.k1.i.command

class EqCommand(private val preset: Byte) : HeadsetCommand() {
    override fun getCommand(): CommandId {
        return CommandId.EQ
    }

    override fun getPayload(): ByteArray {
        return byteArrayOf(preset)
    }
}
