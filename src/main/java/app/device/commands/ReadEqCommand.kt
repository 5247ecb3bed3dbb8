/*
 * Identifies the EQ read request and turns byte 1 of its reply into an EQ preset on the builder.
 */
package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read the current audio EQ setting
 */
class ReadEqCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadEq

    companion object EqResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            // Replies shorter than two bytes leave the builder unchanged; the preset decodes
            // against the headset's model, or BbPro5100 when none is set yet.
            if (responsePayload.size < 2) {
                return
            }
            builder.setEqPreset(Headset.EqPreset.fromValue(builder.headset.model ?: Headset.DeviceModel.BbPro5100,
                    responsePayload[1]))
        }

    }

}
