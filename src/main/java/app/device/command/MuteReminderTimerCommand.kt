/*
 * Sends the timer as one byte, clamped to 0–15 unless it is exactly 0xFF.
 */
package app.device.command

class MuteReminderTimerCommand(var timer: Int) : Command() {

    override val commandType: CommandType
        get() = CommandType.MuteReminderTimer

    init {
        // E.g. 20 becomes 15, -3 becomes 0, and 0xFF stays unchanged.
        if (timer > 15 && timer != 0xff) {
            timer = 15
        } else if (timer < 0) {
            timer = 0
        }
    }

    override fun toBytes(): ByteArray {
        return byteArrayOf(timer.toByte())
    }
}
