package app.device.commands

/**
 * Command sent to enable or disable the Tile feature
 */
class WriteTileCommand(val enabled: Boolean) : DeviceCommand() {

    override fun getCommandId() = CommandId.WriteTile

    override fun getPayload(): ByteArray {
        // One-byte payload: 1 enables Tile, 0 disables it.
        return byteArrayOf(if (enabled) 1 else 0)
    }

}
