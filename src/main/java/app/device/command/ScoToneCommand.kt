/*
 * Sends the ScoTone command with a one-byte payload: 1 when enabled, 0 when not.
 */
package app.device.command

class ScoToneCommand(val enabled: Boolean) : Command() {

    override val commandType: CommandType
        get() = CommandType.ScoTone

    override fun toBytes(): ByteArray {
        return byteArrayOf((if (enabled) 1 else 0).toByte())
    }
}
