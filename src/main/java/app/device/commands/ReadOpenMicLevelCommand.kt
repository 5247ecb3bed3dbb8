/*
 * Identifies the Open Mic level read request and passes the two reply level bytes to the builder.
 */
package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read the current Open Mic level
 */
class ReadOpenMicLevelCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadOpenMicLevel

    companion object OpenMicLevelResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            // Both level bytes go through raw and signed, in reply order.
            if (responsePayload.size < 3) {
                return
            }
            builder.setOpenMicLevel(responsePayload[1], responsePayload[2])
        }

    }

}
