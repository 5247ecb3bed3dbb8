/*
 * Identifies the product info read request and sets model and info byte on the builder, plus the
 * headset's side for dual-sided models.
 */
package app.device.commands

import app.bluetooth.device.Headset
import app.bluetooth.util.BluetoothUtils

/**
 * Command sent to read product information
 */
class ReadPidInfoCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadPidInfo

    companion object PidInfoResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size < 4) {
                return
            }
            // Bytes 1 and 2 identify the model; an unrecognised pair falls back to BbPro5100.
            val deviceModel = Headset.DeviceModel.fromBytes(
                byteArrayOf(responsePayload[1], responsePayload[2])) ?: Headset.DeviceModel.BbPro5100

            builder.setModel(deviceModel)
            builder.headset.infoByte = responsePayload[3]

            if (deviceModel.isDualSided()) {
                // The side comes from the headset's own Bluetooth address, which must already be
                // set: an address ending 3A gives 0x3A, 58, even, so Right.
                val bytes = BluetoothUtils.hexStringToBytes(builder.headset.bluetoothDevice!!.address.replace(":", ""), false)
                builder.setSide(if ((bytes[bytes.size - 1] % 2) == 0) {
                    Headset.ButtonSide.Right // an even last address byte means the right side
                } else {
                    Headset.ButtonSide.Left
                })
            }
        }

    }

}
