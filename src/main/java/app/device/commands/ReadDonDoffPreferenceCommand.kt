package app.device.commands

import app.bluetooth.device.Headset

class ReadDonDoffPreferenceCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadDonDoffPreference

    companion object DonDoffPreferenceParser {
        /**
         * When a device receives a read don or doff settings request it attempts to interpret it.
         * @param responsePayload Data in response to the request
         * @param builder Builder of the device detailing its attributes
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            val setting = Headset.ButtonFunction.fromValue(responsePayload[1].toInt())!!
            Headset.setDonDoffPreference(builder.headset, setting)
        }
    }
}
