/*
 * Identifies the FMH LED read request and stores its reply on the builder's headset.
 */
package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read the current FMH LED setting
 */
class ReadFmhLedCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadFmhLed

    companion object FmhLedResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size < 2) {
                return
            }
            // A zero in byte 1 is stored as true; any other value is stored as false.
            Headset.setFmhLed(builder.headset, responsePayload[1] == 0.toByte())
        }

    }

}
