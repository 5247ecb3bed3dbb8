package app.device.commands

/**
 * Command sent to set the SCO tone feature
 */
class WriteScoToneCommand(val enabled: Boolean) : DeviceCommand() {

    override fun getCommandId() = CommandId.WriteScoTone

    override fun getPayload(): ByteArray {
        // One-byte payload: 1 enables the tone, 0 disables it.
        return byteArrayOf(if (enabled) 1 else 0)
    }

}
