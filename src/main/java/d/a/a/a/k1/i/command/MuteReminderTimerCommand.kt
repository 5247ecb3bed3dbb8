/*
 * Sends MuteReminderTimer with the minute count as one byte.
 */
package d.a.a.a.k1.i.command

class MuteReminderTimerCommand
    (minutes: Int) :HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.MuteReminderTimer
    override fun getPayload(): ByteArray =
        byteArrayOf(
            minutes.toByte()
        )

    private var minutes: Int

    init {
        // Clamp to 0..15, except 255 which is passed through
        this.minutes = minutes
        // 20 becomes 15, -3 becomes 0 and 255 stays 255, which is sent as the byte 0xFF.
        if (this.minutes > 15 && this.minutes != 255) this.minutes = 15 else if (this.minutes < 0) this.minutes =
            0
    }
}
