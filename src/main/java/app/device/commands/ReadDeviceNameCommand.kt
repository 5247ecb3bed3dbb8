package app.device.commands

import app.bluetooth.device.Headset
import java.util.Arrays

class ReadDeviceNameCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadDeviceName

    companion object DeviceNameParser {

        /**
         * When a device receives a read device name request it attempts to interpret it.
         * @param responsePayload Data in response to the request
         * @param builder Builder of the device detailing its attributes
         *
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            val deviceName = Arrays.copyOfRange(responsePayload, 1, responsePayload.size)
            builder.setName(String(deviceName))
        }
    }
}
