package app.device.commands

import app.bluetooth.device.Headset

class ReadWidebandCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadWideband

    companion object WidebandParser {
        /**
         * When a device receives a wideband request it attempts to interpret it.
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            val enabled = responsePayload[1] == 1.toByte()
            Headset.setWideband(builder.headset, enabled)
        }
    }
}
