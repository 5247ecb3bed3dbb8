package app.device.commands

/**
 * Command sent to set the Wideband feature
 */
class WriteWidebandCommand(val enabled: Boolean) : DeviceCommand() {

    override fun getCommandId() = CommandId.WriteWideband

    override fun getPayload(): ByteArray {
        // One-byte payload: 1 enables Wideband, 0 disables it.
        return byteArrayOf(if (enabled) 1 else 0)
    }

}
