/*
 * Requests the battery state and decodes big-endian 16-bit fields from the reply. Bytes 1–2
 * (level) and 3–4 (maximum) give one percentage, and bytes 5–6 give a raw reading. Replies of at
 * least 13 bytes also carry a second percentage in bytes 7–10 and a second raw reading in bytes
 * 11–12.
 */
package app.device.commands

class ReadBatteryCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadBattery

    companion object BatteryParser {

        /**
         * The percentage is computed in floating point and then truncated, so level 300 of maximum
         * 400 gives 75. The payload needs at least 5 bytes, or indexing throws.
         */
        fun parseLevelPercent(payload: ByteArray): Int {
            val rawValue = ((payload[1].toInt() and 0xFF) shl 8) + (payload[2].toInt() and 0xFF)
            val rawMax = ((payload[3].toInt() and 0xFF) shl 8) + (payload[4].toInt() and 0xFF)

            val batteryPercent = ((100.0 / rawMax) * rawValue).toInt()
            return batteryPercent
        }

        /**
         * Reads bytes 5–6 as one big-endian value, so 0x01, 0x2C gives 300.
         */
        fun parseLevelRaw(payload: ByteArray): Int {
            val rawMin = ((payload[5].toInt() and 0xFF) shl 8) + (payload[6].toInt() and 0xFF)

            return rawMin
        }
        fun parsePercentIfLong(payload: ByteArray): Int {
            // Replies shorter than 13 bytes return 0 instead of being read.
            if (payload.size >= 13) {
                val rawValue = ((payload[7].toInt() and 0xFF) shl 8) + (payload[8].toInt() and 0xFF)
                val rawMax = ((payload[9].toInt() and 0xFF) shl 8) + (payload[10].toInt() and 0xFF)
                val batteryPercent = ((100.0 / rawMax) * rawValue).toInt()
                return batteryPercent
            }
            return 0
        }

        /**
         * Bytes 11–12 are read only when the reply reaches 13 bytes; otherwise this returns 0.
         */
        fun parseRawIfLong(payload: ByteArray): Int {
            if (payload.size >= 13) {
                val rawValue = ((payload[11].toInt() and 0xFF) shl 8) + (payload[12].toInt() and 0xFF)
                return rawValue
            }
            return 0
        }
    }

}
