/*
 * Sets the double-tap action; the Int action is cut to its low byte, so 256 sends 0.
 */
package d.a.a.a.k1.i.command

class DoubleTapCommand(action: Int) : HeadsetCommand() {

        private val action: Int = action

        override fun getCommand(): CommandId {
                return CommandId.DoubleTap
        }

        override fun getPayload() : ByteArray {
                return byteArrayOf(action.toByte())
        }
}
