/*
 * Sends MuteOnAlert with value as its only byte, which defaults to 0.
 */
package d.a.a.a.k1.i.command

class MuteOnAlertCommand() : HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.MuteOnAlert
    override fun getPayload(): ByteArray = byteArrayOf(value)
    var value = 0.toByte()
}
