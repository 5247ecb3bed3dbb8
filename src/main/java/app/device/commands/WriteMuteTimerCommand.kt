/*
 * Sends 0x00, then the timer truncated to its low byte, so 300 is sent as 44.
 */
package app.device.commands

class WriteMuteTimerCommand(private val muteTimer: Int) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.WriteMuteTimer

    override fun getPayload(): ByteArray = byteArrayOf(0x00, muteTimer.toByte())
}
