/*
 * Sets the single-tap action; only the low byte of the Int is sent, so 300 sends 44.
 */
package d.a.a.a.k1.i.command

class SingleTapCommand(action: Int) : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.SingleTap
        }

        private val action: Int = action
        override fun getPayload() : ByteArray {
                return byteArrayOf(action.toByte())
        }
}
