/*
 * Requests the charge frequency and stores the smaller of two big-endian 16-bit values on the
 * headset. Those values are in bytes 1–2 and bytes 3–4.
 */
package app.device.commands

import app.bluetooth.device.Headset

class ReadChargeFrequencyCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadChargeFrequency

    companion object ChargeFrequencyParser {
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            var left = ((responsePayload[1].toInt() and 0xFF) shl 8) + (responsePayload[2].toInt() and 0xFF)
            // Replies under 5 bytes use only the first value. Otherwise values 120 and 90 store
            // 90.
            if (responsePayload.size >= 5) {
                val right = ((responsePayload[3].toInt() and 0xFF) shl 8) + (responsePayload[4].toInt() and 0xFF)
                if (right < left)
                    left = right
            }
            builder.headset.chargeFrequency = left
        }
    }
}
