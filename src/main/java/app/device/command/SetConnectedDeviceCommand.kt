/*
 * Sends sub-command 1 plus the slot index, where GetConnectedDeviceCommand uses 0.
 */
package app.device.command

class SetConnectedDeviceCommand(val index: Int) : Command() {
    override val commandType: CommandType
        get() = CommandType.ConnectedDeviceManagement

    override fun toBytes(): ByteArray = byteArrayOf(1, index.toByte())
}
