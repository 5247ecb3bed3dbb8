/*
 * Sends MuteOnAlert with the single byte held in value, which starts at 0.
 */
package d.a.a.a.k1.i.command

class MuteOnAlertAltCommand() : HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.MuteOnAlert
    override fun getPayload(): ByteArray = byteArrayOf(value)
    var value = 0.toByte()
}
