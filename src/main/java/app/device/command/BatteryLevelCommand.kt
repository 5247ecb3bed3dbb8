/*
 * Decodes a battery-level response into the headset builder; the command itself sends an empty
 * payload. parseResponse picks a layout by payload length: three or more bytes carry a 16-bit word
 * and a level byte for each side, while two bytes carry one shared word from which a single
 * percentage is computed. The word helpers read big-endian byte pairs with each byte masked to
 * unsigned.
 */
package app.device.command

import app.bluetooth.device.Headset
import app.bluetooth.util.BatteryLevelCalculator

class BatteryLevelCommand : Command() {

    override val commandType: CommandType
        get() = CommandType.BatteryLevel

    companion object Parser {

        fun parseResponse(responsePayload: ByteArray, builder: Headset.Builder) {
            // With exactly three bytes, parseSecondWord and parseLevelByte fall back to the left
            // side's word and level, so both sides match.
            if (responsePayload.size >= 3) {
                builder.headset.batteryLevelLeft = parseFirstWord(responsePayload)
                builder.setPrimaryBatteryLevel(parseSingleByte(responsePayload))

                builder.headset.batteryLevelRight = parseSecondWord(responsePayload)
                builder.setSecondaryBatteryLevel(parseLevelByte(responsePayload))
            } else if (responsePayload.size == 2) {
                builder.headset.batteryLevelLeft = parseFirstWord(responsePayload)
                builder.headset.batteryLevelRight = parseFirstWord(responsePayload)

                val percent = BatteryLevelCalculator.getBatteryPercent(builder.headset)

                builder.setPrimaryBatteryLevel(percent)
                builder.setSecondaryBatteryLevel(percent)
            }
        }

        /**
         * Big-endian: bytes 0x01, 0xF4 give (1 shl 8) + 244 = 500; masking stops a byte like 0xF4
         * from sign-extending to a negative Int.
         */
        fun parseFirstWord(responsePayload: ByteArray): Int {
            return (((responsePayload[0].toInt() and 0xff) shl 8) + (responsePayload[1].toInt() and 0xff))
        }

        fun parseSingleByte(responsePayload: ByteArray): Int {
            return (responsePayload[2].toInt() and 0xff)
        }

        /**
         * The right-side word sits at bytes 3 and 4 when the payload is longer than three bytes.
         */
        fun parseSecondWord(responsePayload: ByteArray): Int {
            return if (responsePayload.size > 3) {
                (((responsePayload[3].toInt() and 0xff) shl 8) + (responsePayload[4].toInt() and 0xff))
            } else {
                parseFirstWord(responsePayload)
            }
        }

        /**
         * The right-side level sits at byte 5 when the payload is longer than three bytes.
         */
        fun parseLevelByte(responsePayload: ByteArray): Int {
            return if (responsePayload.size > 3) {
                (responsePayload[5].toInt() and 0xff)
            } else {
                parseSingleByte(responsePayload)
            }
        }
    }
}
