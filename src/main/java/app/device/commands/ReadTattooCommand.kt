/*
 * Identifies the tattoo read request and adds two tattoo strings from the reply to the builder.
 */
package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read the current Tattoo ID
 */
class ReadTattooCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadTattoo

    companion object TattooResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            // Needs 13 bytes: bytes 1 to 6 and 7 to 12 each become one string; shorter replies add
            // nothing.
            if (responsePayload.size >= 0xD) {
                builder.addTattoo(String(responsePayload.copyOfRange(1, 0x7)));
                builder.addTattoo(String(responsePayload.copyOfRange(0x7, 0xD)));
            }
        }

    }

}
