package app.device.commands

import app.bluetooth.device.Headset

class ReadTileCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadTile

    companion object TileParser {
        /**
         * When a device receives a read tile request it attempts to interpret it.
         * @param responsePayload Data in response to the request
         * @param builder Builder of the device detailing its attributes
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            // 0x0 = DISABLED
            // 0x1 = ENABLED
            // 0xFF = not supported
            val tileEnabled = (responsePayload[1].toUByte()) == (0x1).toUByte()
            Headset.setTile(builder.headset, tileEnabled)
            val tileAvailable = (responsePayload[1].toUByte()) != (0xFF).toUByte()
            builder.headset.tileAvailable = tileAvailable
        }
    }
}
