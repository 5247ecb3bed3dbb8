/*
 * Requests connected-device info and decodes one reply into DeviceData. The reply holds two count
 * bytes, a zero-terminated UTF-8 name, a connected flag byte and a 6-byte address.
 */
package app.device.commands

import java.util.Arrays

class ReadConnectedDevicesCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadConnectedDevices

    data class DeviceData (
        val curNumPaired: Int,
        val totalNumPaired: Int,
        val name: String,
        val connected: Boolean,
        val bda: ByteArray
    )

    companion object ConnectedDevicesParser {

        fun parse(
            responsePayload: ByteArray
        ) : DeviceData {
            // Byte 0 is skipped, and the counts come from bytes 1 and 2. They are converted as
            // signed bytes, so 0x80 and above become negative.
            var i = 1
            val curNumPaired = responsePayload[i++]
            val totalNumPaired = responsePayload[i++]

            // The name is zero-terminated and followed by the connected flag and the address
            val name = ByteArray(responsePayload.size - 1) {0}
            var j = 0
            // Copies name bytes until a zero byte or the end of the reply. j ends as the name
            // length, which bounds the String built below.
            while ((i < responsePayload.size) && (responsePayload[i] != 0.toByte())) {
                name[j++] = responsePayload[i++]
            }
            // Steps over the zero terminator so the flag is read from the next byte. Only the
            // value 1 counts as connected.
            ++i
            val connected = responsePayload[i++] == 1.toByte()
            // copyOfRange pads with zeros when fewer than six bytes remain after the flag.
            val bda = Arrays.copyOfRange(responsePayload, i, i + 6)
            return DeviceData(
                curNumPaired.toInt(),
                totalNumPaired.toInt(),
                String(name, 0, j, Charsets.UTF_8),
                connected,
                bda
            )
        }
    }
}
