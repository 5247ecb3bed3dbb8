/*
 * Turns the Tile setting on or off with a single payload byte, 0x01 or 0x00.
 */
package d.a.a.a.k1.i.command

class TileCommand(
    private val enabled: Boolean) : HeadsetCommand() {
        override fun getCommand(): CommandId {
            return CommandId.Tile
        }

        override fun getPayload() : ByteArray {
            val enabledByte: Byte = if (enabled) 0x01 else 0x00
            return byteArrayOf(enabledByte)
        }
}
