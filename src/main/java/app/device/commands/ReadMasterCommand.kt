/*
 * Identifies the master read request and sets the builder's primary side from byte 1 of the reply.
 */
package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read the BUD elected as Master
 */
class ReadMasterCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadMaster

    companion object MasterResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size < 2) {
                return
            }
            // Byte 1 is decoded against BbPro5100 whatever model the builder holds; replies under
            // two bytes are ignored.
            builder.setPrimarySide(Headset.ButtonSide.fromValue(Headset.DeviceModel.BbPro5100, responsePayload[1]))
        }

    }

}
