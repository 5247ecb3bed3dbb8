package app.device.commands

import app.bluetooth.device.Headset

class ReadVpVolumeCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadVpVolume

    companion object VpVolumeParser {
        /**
         * When a device receives a voice prompt volume request it attempts to interpret it.
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            val volume = responsePayload[1]
            Headset.setVpVolume(builder.headset, volume)
        }
    }
}
