/*
 * Builds the role switch command, passing the given role byte through unchanged as its one-byte
 * payload.
 */
package d.a.a.a.k1.i.command

class RoleSwitchCommand(role: Byte) : HeadsetCommand() {
        private val role: Byte = role
        override fun getCommand() : CommandId {
                return CommandId.RoleSwitch
        }

        override fun getPayload() : ByteArray {
                return byteArrayOf(role)
        }
}
