/*
 * Identifies the battery level request and parses its reply into a Headset.Builder.
 * applyBatteryLevel acts only on replies of at least three bytes. A 3-byte reply gives one
 * big-endian 16-bit value and one status byte, which are copied to both sides; a longer reply is
 * read up to index 5.
 */
package d.a.a.a.k1.i.command

import app.bluetooth.device.Headset

class BatteryLevelCommand : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.BatteryLevel
        }

        companion object {
        fun applyBatteryLevel(responsePayload: ByteArray, builder : Headset.Builder) {
            if(responsePayload.size >= 3) {
                builder.headset.batteryLevelLeft = parseVersionMajor(responsePayload)
                builder.setPrimaryBatteryLevel(parseStatus(responsePayload))
                builder.headset.batteryLevelRight = parseVersionMinor(responsePayload)
                builder.setSecondaryBatteryLevel(parseBatteryLevel(responsePayload))
            }
        }
        /**
         * Bytes 0 and 1 as an unsigned big-endian value: [0x01, 0x2C] gives 300.
         */
        fun parseVersionMajor(responsePayload: ByteArray) : Int{
            return ((responsePayload[0].toInt() and 0xff) shl 8) + (responsePayload[1].toInt() and 0xff)
        }

        fun parseBatteryLevel(responsePayload: ByteArray) : Int {
            // Any payload longer than three bytes is read at index 5; a 3-byte payload falls back
            // to byte 2, so both sides get the same level.
            if(responsePayload.size > 3) {
                return responsePayload[5].toInt() and 0xff
            }else{
                return parseStatus(responsePayload)
            }
        }

        fun parseVersionMinor(responsePayload: ByteArray) : Int{
            if(responsePayload.size > 3){
                return (((responsePayload[3].toInt() and 0xff) shl 8) + (responsePayload[4].toInt() and 0xff))
            }else{
                return parseVersionMajor(responsePayload)
            }
        }


        fun parseStatus(responsePayload: ByteArray) : Int {
            return responsePayload[2].toInt() and 0xff
        }
        }
}
