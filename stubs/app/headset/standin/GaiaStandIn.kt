// Stand-in headset of the GAIA family (BbFit2100, BbPro5100); see StandInHeadset. Frames
// FF 01 00 <payload length> 00 0A <id> <payload>; every command is answered by id | 0x8000 with
// [status 00, data]. A write is kept and read back by its read command; events go out as 0x4003
// notifications (battery 0x20, buttons 48-79); pair mode (0x0269) sets pairMode. An update image
// comes in blocks (0x0642); the commit (0x0643) installs it and the headset restarts.
package app.headset.standin

import android.content.Context
import app.bluetooth.device.Headset

class GaiaStandIn(context: Context, model: Headset.DeviceModel, address: String, name: String) :
    StandInHeadset(context, model, address, name) {

    private val image = java.io.ByteArrayOutputStream()

    override val headerSize = 4
    override fun bodySize(header: ByteArray) = 4 + (header[3].toInt() and 0xFF)

    override fun onFrame(frame: ByteArray) {
        val id = ((frame[6].toInt() and 0xFF) shl 8) or (frame[7].toInt() and 0xFF)
        val payload = frame.copyOfRange(8, frame.size)
        val read = WRITES[id]
        when {
            id == READ_FW -> {
                val v = ByteArray(21)
                v[9] = firmwareVersion[0].toByte(); v[10] = firmwareVersion[1].toByte()
                v[17] = firmwareVersion[0].toByte(); v[18] = firmwareVersion[1].toByte()
                answer(id, v.copyOfRange(1, v.size))
            }
            id == READ_BATTERY -> answer(id, batteryBytes())
            id == READ_PID -> answer(id, model.toBytes() + byteArrayOf(0))
            // Its classic and its LE address (the next one).
            id == READ_BDAS -> answer(id, bda(address) + bda(address).also { it[5]++ })
            id == READ_TATTOO -> answer(id, "T00001".toByteArray() + "T00002".toByteArray())
            id == READ_CHARGE -> answer(id, byteArrayOf(0, 0x3C, 0, 0x3C))
            id == READ_LANGUAGE -> answer(id, byteArrayOf((language shr 8).toByte(), language.toByte()))
            id == READ_PAIRED -> {
                if (pairedDevices.isEmpty()) answer(id, byteArrayOf(), status = 1)
                pairedDevices.forEachIndexed { i, d ->
                    answer(id, byteArrayOf(i.toByte(), pairedDevices.size.toByte()) + d.name.toByteArray() +
                        byteArrayOf(0, if (d.connected) 1 else 0) + d.bda)
                }
            }
            refuseWrites && id in setOf(DELETE_PAIRED, RESET, PAIR_MODE) -> answer(id, byteArrayOf(), status = 1)
            id == DELETE_PAIRED -> {
                if (payload.size > 1 && payload[1] == 0xFF.toByte()) pairedDevices.clear()
                else pairedDevices.removeAll { it.bda.contentEquals(payload.copyOfRange(1, payload.size)) }
                answer(id, byteArrayOf())
            }
            id == UPGRADE_DATA -> {
                image.write(payload)
                answer(id, byteArrayOf())
            }
            id == UPGRADE_COMMIT -> {
                answer(id, byteArrayOf())
                install(image.toByteArray())
                image.reset()
            }
            id == RESET -> {
                reset()
                answer(id, byteArrayOf())
            }
            id == PAIR_MODE -> {
                pairMode = true
                answer(id, byteArrayOf())
            }
            read != null && refuseWrites -> answer(id, byteArrayOf(), status = 1)
            read != null -> {
                // A write: kept for its read command.
                settings[read] = if (id in SUB_INDEXED) payload.copyOfRange(1, payload.size) else payload
                answer(id, byteArrayOf())
            }
            READS.containsKey(id) -> answer(id, settings[id] ?: if (id == READ_NAME) name.toByteArray() else READS.getValue(id))
            else -> answer(id, byteArrayOf())
        }
    }

    override fun sendBattery() = notify(byteArrayOf(0x20) + batteryBytes())

    /** code: the action code; button events carry it offset by 42. */
    override fun sendButton(code: Int) = notify(byteArrayOf((code + 42).toByte()))

    private fun batteryBytes() = byteArrayOf(0, battery.toByte(), 0, 100, 0, battery.toByte(), 0, battery.toByte(), 0, 100, 0, battery.toByte())

    private fun notify(payload: ByteArray) = send(d.k.b.a.a.c.a(0x4003, payload).a())

    private fun answer(id: Int, data: ByteArray, status: Int = 0) =
        send(d.k.b.a.a.c.a(id or 0x8000, byteArrayOf(status.toByte()) + data).a())

    private fun bda(address: String) = address.split(":").map { it.toInt(16).toByte() }.toByteArray()

    companion object {
        const val READ_FW = 0x0304
        const val READ_BATTERY = 0x0320
        const val READ_PID = 0x0321
        const val READ_CHARGE = 0x0322
        const val READ_BDAS = 0x0323
        const val READ_TATTOO = 0x0233
        const val READ_LANGUAGE = 0x0235
        const val READ_NAME = 0x0239
        const val READ_PAIRED = 0x023F
        const val DELETE_PAIRED = 0x023E
        const val RESET = 0x0760
        const val PAIR_MODE = 0x0269
        const val UPGRADE_DATA = 0x0642
        const val UPGRADE_COMMIT = 0x0643
        /** Write command -> the read command that reads it back. */
        val WRITES = mapOf(0x0230 to 0x0231, 0x0236 to 0x0237, 0x0238 to 0x0239, 0x023A to 0x023B, 0x023C to 0x023D,
            0x0214 to 0x0294, 0x0240 to 0x0241, 0x0244 to 0x0245, 0x0252 to 0x0253, 0x0254 to 0x0255,
            0x0261 to 0x0260, 0x0262 to 0x0263, 0x0264 to 0x0265, 0x025A to 0x025B)
        /** Writes whose payload starts with a 00 sub-command byte (the status byte of the read answer). */
        val SUB_INDEXED = setOf(0x023A, 0x0244, 0x0252, 0x0261, 0x0262, 0x0264)
        /** Read command -> factory data (after the status byte). */
        val READS = mapOf(
            0x0231 to byteArrayOf(1), 0x0237 to byteArrayOf(8), READ_NAME to byteArrayOf(),
            0x023B to byteArrayOf(3, 3, 3, 1, 4, 4, 4, 2, 0, 0, 0), 0x023D to byteArrayOf(1), 0x0294 to byteArrayOf(0),
            0x0241 to byteArrayOf(0), 0x0245 to byteArrayOf(1, 1, 1, 1), 0x0253 to byteArrayOf(5, 5), 0x0255 to byteArrayOf(1),
            0x0260 to byteArrayOf(5), 0x0263 to byteArrayOf(0), 0x0265 to byteArrayOf(0), 0x025B to byteArrayOf(1),
            0x0268 to byteArrayOf(1))
    }
}
