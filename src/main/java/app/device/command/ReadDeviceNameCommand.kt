/*
 * ReadDeviceName command; its companion turns a length-prefixed reply into a UTF-8 string.
 */
package app.device.command

import java.nio.charset.StandardCharsets
import java.util.Arrays

class ReadDeviceNameCommand : Command() {
    override val commandType: CommandType
        get() = CommandType.ReadDeviceName

    companion object {
        // First byte holds the name length
        fun parseResponse(responsePayload: ByteArray): String {
            if (responsePayload.isEmpty()) return ""
            // The length byte is read unsigned and capped at the bytes present, e.g. length 10
            // with only 4 name bytes yields those 4.
            val length = minOf(responsePayload[0].toInt() and 0xff, responsePayload.size - 1)
            return String(Arrays.copyOfRange(responsePayload, 1, length + 1), StandardCharsets.UTF_8)
        }
    }
}
