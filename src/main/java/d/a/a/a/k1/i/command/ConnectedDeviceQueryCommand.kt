/*
 * Sends the connected device management code with payload [0x01, 0xFF], the shape of a management
 * request for id 0xFF.
 */
package d.a.a.a.k1.i.command

class ConnectedDeviceQueryCommand : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.ConnectedDeviceManagement
        }

        override fun getPayload(): ByteArray {
                return byteArrayOf(0x01, 0xff.toByte())
        }
}
