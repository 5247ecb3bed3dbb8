/*
 * Builds the ANC setting command, sending the given mode byte unchanged as its one-byte payload.
 */
package d.a.a.a.k1.i.command

class AncSettingCommand(mode: Byte) : HeadsetCommand() {
        private val mode : Byte = mode

        override fun getCommand(): CommandId {
                return CommandId.AncSetting
        }

        override fun getPayload(): ByteArray {
                return byteArrayOf(mode)
        }
}
