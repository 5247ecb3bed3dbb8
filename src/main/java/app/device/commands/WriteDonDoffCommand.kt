/*
 * Sets don/doff detection for each side with a 5-byte payload. It is 0x00, then 0x01 and the left
 * flag, then 0x01 and the right flag, where each flag is 1 or 0.
 */
package app.device.commands

class WriteDonDoffCommand(
    private val leftEnabled: Boolean,
    private val rightEnabled: Boolean
) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteDonDoff

    override fun getPayload(): ByteArray = byteArrayOf(
        0x00,
        0x01,
        if (leftEnabled) 1 else 0,
        0x01,
        if (rightEnabled) 1 else 0,
    )
}
