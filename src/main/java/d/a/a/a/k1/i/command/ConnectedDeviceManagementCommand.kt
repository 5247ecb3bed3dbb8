/*
 * Builds the connected device management command with payload [0x01, low byte of deviceId]; 0x105
 * goes out as 0x05.
 */
package d.a.a.a.k1.i.command

class ConnectedDeviceManagementCommand(deviceId: Int) : HeadsetCommand(){

        override fun getCommand(): CommandId {
                return CommandId.ConnectedDeviceManagement
        }

        override fun getPayload(): ByteArray {
                val deviceIdBytes = deviceId and 0xFF
                return byteArrayOf(0x1, deviceIdBytes.toByte())
        }

        val deviceId: Int = deviceId

}
