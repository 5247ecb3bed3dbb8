/*
 * Parses the firmware read reply into a major.minor version string for the builder, and separately
 * picks normal or mono audio from the same reply.
 */
package app.device.commands

import app.bluetooth.device.Headset
import d.a.a.a.k1.k.firmware.VersionComparator

/**
 * Command sent to read the device firmware version number
 */
class ReadFwVersionCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadFwVersion

    companion object FwVersionResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            // Replies of at least 17 bytes carry a version in bytes 9 and 10, each read unsigned,
            // so 0x01, 0x0A gives "1.10".
            if (responsePayload.size >= 0x11) {
                val lowestFwVersion = "${(responsePayload[9].toLong() and 0xFF)}.${responsePayload[10].toLong() and 0xFF}"
                var highestFwVersion: String

                // With 21 or more bytes a second version sits in bytes 17 and 18 and the lower one
                // is kept: 2.3 and 1.9 give 1.9.
                if (responsePayload.size >= 0x15) {
                    highestFwVersion = "${(responsePayload[17].toLong() and 0xFF)}.${responsePayload[18].toLong() and 0xFF}"
                    if (VersionComparator.isNewer(lowestFwVersion, highestFwVersion)) {
                        highestFwVersion = lowestFwVersion
                    }
                } else {
                    highestFwVersion = lowestFwVersion
                }

                builder.setVersion(highestFwVersion)
            }
        }

        fun parseMode(responsePayload: ByteArray): Headset.AudioMode {
            // Normal only with more than 17 bytes and neither byte 9 nor byte 17 equal to 255;
            // shorter replies give Mono.
            return if (responsePayload.size > 17 &&
                (responsePayload[9].toInt() and 0xFF) != 255 && (responsePayload[17].toInt() and 0xFF) != 255) {
                Headset.AudioMode.Normal
            } else {
                Headset.AudioMode.Mono
            }
        }

    }

}
