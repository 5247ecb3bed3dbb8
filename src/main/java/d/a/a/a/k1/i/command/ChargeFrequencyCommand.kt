/*
 * Identifies the charge frequency request; applyChargeFrequency stores the first reply byte as a
 * signed Int, so 0xFF becomes -1.
 */
package d.a.a.a.k1.i.command

import app.bluetooth.device.Headset

class ChargeFrequencyCommand : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.ChargeFrequency
        }

        companion object {
                fun applyChargeFrequency(responsePayload: ByteArray, builder: Headset.Builder) {
                        builder.headset.chargeFrequency = responsePayload[0].toInt()
                }
        }
}
