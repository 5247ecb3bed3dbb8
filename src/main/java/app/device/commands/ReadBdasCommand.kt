/*
 * Requests the stored device addresses. It parses everything after byte 0 as consecutive 6-byte
 * addresses, formats each one, and sets the list on the headset builder.
 */
package app.device.commands

import app.bluetooth.device.Headset
import app.bluetooth.util.BluetoothUtils

class ReadBdasCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadBdas

    companion object BdasParser {
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            val bdas = mutableListOf<String>()
            var i = 1;
            // Only whole 6-byte chunks are read, and trailing bytes are ignored. For example, a
            // 14-byte reply yields two addresses, taken from bytes 1–6 and 7–12.
            while (i + 6 <= responsePayload.size) {
                val bda = ByteArray(6)
                System.arraycopy(responsePayload, i, bda, 0, 6)
                val bdaAsStr = BluetoothUtils.formatMacAddress(bda)
                if (null != bdaAsStr) {
                    bdas.add(bdaAsStr)
                    i += 6
                }
            }
            builder.setBdas(bdas)
        }
    }
}
