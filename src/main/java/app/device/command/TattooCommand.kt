/*
 * Tattoo command sending one zero byte; its companion splits a reply of at least 13 bytes into a
 * serial, a tattoo string and a hardware version on the headset builder.
 */
package app.device.command

import app.bluetooth.device.Headset

class TattooCommand : Command() {

    override val commandType: CommandType
        get() = CommandType.Tattoo

    override fun toBytes(): ByteArray = byteArrayOf(0x00)

    companion object {
        // Payload: [0..5] MAC address, [6..11] hardware, [12] hardware version
        fun parseResponse(responsePayload: ByteArray, builder: Headset.Builder) {
            // Shorter replies change nothing, and bytes past index 12 are ignored.
            if (responsePayload.size < 13) return
            val mac = ByteArray(6)
            System.arraycopy(responsePayload, 0, mac, 0, mac.size)

            val fw = ByteArray(6)
            System.arraycopy(responsePayload, 6, fw, 0, fw.size)

            val hw = responsePayload[12]

            // The six MAC bytes are decoded as text by String(ByteArray), not rendered as hex.
            builder.setSerial(String(mac))
            val hardware = String(fw)
            val headset = builder.headset
            headset.tattoo = hardware
            headset.hardwareVersion = hw
        }
    }
}
