/*
 * ConnectedDeviceManagement command whose only payload byte is 0xFF, with no index.
 */
package app.device.command

class ListConnectedDevicesCommand : Command() {
    override val commandType: CommandType
        get() = CommandType.ConnectedDeviceManagement

    override fun toBytes(): ByteArray = byteArrayOf(0xff.toByte())
}
