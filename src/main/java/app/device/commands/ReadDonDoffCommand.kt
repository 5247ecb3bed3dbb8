package app.device.commands

import app.bluetooth.device.Headset

class ReadDonDoffCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadDonDoff

    companion object DonDoffParser {
        /**
         * When a device receives a read don or doff request it attempts to interpret it.
         * @param responsePayload Data in response to the request
         * @param builder Builder of the device detailing its attributes
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            Headset.setLeftDonDoff(builder.headset, responsePayload[2].toInt() == 1)
            Headset.setRightDonDoff(builder.headset, responsePayload[4].toInt() == 1)
        }
    }
}
