/*
 * Sends Tattoo with a single zero byte, and parses the reply into the serial, tattoo and battery
 * level of a Headset.Builder.
 */
package d.a.a.a.k1.i.command

import app.bluetooth.device.Headset

class TattooQuery
    :HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.Tattoo

    override fun getPayload(): ByteArray = byteArrayOf(0)

    companion object TattooParser {
        fun parseTattoo(buffer: ByteArray, builder: Headset.Builder) {
            // Needs 13 bytes: serial at 0–5, tattoo at 6–11 and battery at 12. Battery is a signed
            // byte, so 0xFF is stored as -1.
            if (buffer.size < 13) return
            val serial = ByteArray(6)
            System.arraycopy(buffer, 0, serial, 0, serial.size)
            val tattoo = ByteArray(6)
            System.arraycopy(buffer, 6, tattoo, 0, tattoo.size)
            val battery = buffer[12]
            builder.setSerial(String(serial))
            builder.headset.tattoo = String(tattoo)
            builder.headset.batteryLevel = battery.toInt()
        }

    }
    }
