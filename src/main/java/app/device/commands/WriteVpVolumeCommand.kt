package app.device.commands

/**
 * Command sent to set the VP volume level
 */
class WriteVpVolumeCommand(val volume: Int) : DeviceCommand() {

    override fun getCommandId() = CommandId.WriteVpVolume

    override fun getPayload(): ByteArray {
        // Only the low byte is sent, so 256 wraps to 0.
        return byteArrayOf(volume.toByte())
    }

}
