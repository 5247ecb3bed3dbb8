/*
 * Builds a 12-byte payload from three 4-byte groups. Each group starts with its index 0, 1 or 2,
 * followed by its action code repeated three times. Each code is truncated to one byte.
 */
package app.device.commands

class WriteTapActionsCommand(
    private val tapActionA: Int,
    private val tapActionB: Int,
    private val tapActionC: Int
) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteTapActions

    override fun getPayload(): ByteArray = byteArrayOf(
        0x00, tapActionA.toByte(), tapActionA.toByte(), tapActionA.toByte(),
        0x01, tapActionB.toByte(), tapActionB.toByte(), tapActionB.toByte(),
        0x02, tapActionC.toByte(), tapActionC.toByte(), tapActionC.toByte()
    )
}
