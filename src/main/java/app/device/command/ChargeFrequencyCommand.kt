/*
 * Charge-frequency command; its companion decodes a reply payload into the headset builder's
 * chargeFrequency field.
 */
package app.device.command

import app.bluetooth.device.Headset

class ChargeFrequencyCommand : Command() {
    override val commandType: CommandType
        get() = CommandType.ChargeFrequency

    companion object {
        fun parseResponse(responsePayload: ByteArray, builder: Headset.Builder) {
            // TODO magic numbers *shiver
            if (responsePayload.size < 2) return
            // Big-endian unsigned 16-bit value, e.g. bytes 0x01 0x2C give 300.
            builder.headset.chargeFrequency =
                ((responsePayload[0].toInt() and 0xff) shl 8) + (responsePayload[1].toInt() and 0xff)
        }
    }
}
