/*
 * Builds the ANC on/off headset command, whose payload is one byte: 1 when enabled, 0 when
 * disabled.
 */
package d.a.a.a.k1.i.command

class AncOnOffCommand(enabled: Boolean) : HeadsetCommand() {

        private val enabled: Boolean = enabled

        override fun getCommand(): CommandId {
            return CommandId.AncOnOff
        }

        override fun getPayload(): ByteArray {
                val enabledByte: Byte = if (enabled) 1 else 0
                return byteArrayOf(enabledByte)
        }
}
