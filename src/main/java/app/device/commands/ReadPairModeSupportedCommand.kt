package app.device.commands

import app.bluetooth.device.Headset

class ReadPairModeSupportedCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadEnablePairModeSupported

    companion object PairModeSupportedParser {
        /**
         * When a device receives a read pairing mode supported request it attempts to interpret it.
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size >= 2) {
                val enabled = responsePayload[1] == 1.toByte()
                builder.headset.pairModeSupported = enabled
            }
        }
    }
}
