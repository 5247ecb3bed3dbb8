/*
 * Identifies the mute timer read request and stores byte 1 of the reply on the builder's headset.
 */
package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read the mute timer setting
 */
class ReadMuteTimerCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadMuteTimer

    companion object MuteTimerResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size < 2) {
                return
            }
            // Masking reads the byte unsigned, so 0xC8 gives 200 rather than -56.
            val muteTimer = responsePayload[1].toInt() and 0xFF
            Headset.setMuteTimer(builder.headset, muteTimer)
        }

    }

}
