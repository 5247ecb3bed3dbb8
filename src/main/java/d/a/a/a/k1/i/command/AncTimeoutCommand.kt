/*
 * Builds the ANC timeout command with a one-byte payload.
 */
package d.a.a.a.k1.i.command

class AncTimeoutCommand(timeout: Int) : HeadsetCommand() {

        private var timeout: Int = timeout

        /**
         * Clamps to 0..255 so the byte keeps the value: 300 becomes 255 and -5 becomes 0; values
         * above 127 go out with the same bits.
         */
        init {
                if (timeout < 0) {
                        this.timeout = 0
                } else if (timeout > 255) {
                        this.timeout = 255
                }
        }

        override fun getCommand(): CommandId {
            return CommandId.AncTimeout
        }

        override fun getPayload(): ByteArray {
                return byteArrayOf(timeout.toByte())
        }
}
