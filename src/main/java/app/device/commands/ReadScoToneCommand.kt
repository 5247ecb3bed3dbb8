package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read value of the SCO tone feature
 */
class ReadScoToneCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadScoTone

    companion object ScoToneResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size < 2) {
                return
            }
            // Only a byte 1 of exactly 1 enables the tone; anything else disables it.
            Headset.setScoTone(builder.headset, responsePayload[1] == 1.toByte())
        }

    }

}
