package app.device.commands

import app.bluetooth.device.Headset

/**
 * Command sent to read if the Open Mic feature is enabled
 */
class ReadOpenMicEnabledCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadOpenMicEnabled

    companion object OpenMicEnabledResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size < 2) {
                return
            }
            // Only a byte 1 of exactly 1 counts as enabled; any other value means disabled.
            Headset.setOpenMicEnabled(builder.headset, responsePayload[1] == 1.toByte())
        }

    }

}
