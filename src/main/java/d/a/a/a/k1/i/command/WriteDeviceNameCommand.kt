/*
 * Writes the headset name; the payload is name in Kotlin's default UTF-8, and name may be changed
 * before sending.
 */
package d.a.a.a.k1.i.command

class WriteDeviceNameCommand(newName: String) : HeadsetCommand() {
        var name: String = newName

        override fun getCommand() : CommandId {
                return CommandId.WriteDeviceName
        }

        override fun getPayload(): ByteArray {
                return name.toByteArray()
        }
}
