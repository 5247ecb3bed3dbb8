package app.device.commands

/**
 * Command sent to write the Open Mic level
 */
class WriteOpenMicLevelCommand(val levelFirst: Int, val levelSecond: Int) : DeviceCommand() {

    override fun getCommandId() = CommandId.WriteOpenMicLevel

    override fun getPayload(): ByteArray {
        // Payload is a leading zero byte, then each level truncated to one byte.
        return byteArrayOf(0, levelFirst.toByte(), levelSecond.toByte())
    }

}
