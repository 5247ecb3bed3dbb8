// Stand-in headset of the v2 (153x) family (BbFit3200, BbFit3150); see StandInHeadset. Commands
// 05 5A <len lo> <len hi> <id lo> <id hi> <payload>; each is answered by a response 05 5B ... <status>
// (status last), and a query's data follows as an indication 05 5D ... <data>. Settings the app
// writes are kept and come back in the settings snapshot (0x2012); a role switch (0x2020) to the other side restarts it. An update image comes in
// blocks (0x0402); the commit (0x1C02) installs it and the headset restarts. After an image that
// names a version (the FOTA image) its FOTA state (0x1C04) is pending until the next one (the
// file-system image).
package app.headset.standin

import android.content.Context
import app.bluetooth.device.Headset

class Lorvevel153xStandIn(context: Context, model: Headset.DeviceModel, address: String, name: String) :
    LorvevelStandIn(context, model, address, name) {

    override val headerSize = 4
    override fun bodySize(header: ByteArray) = (header[2].toInt() and 0xFF) or ((header[3].toInt() and 0xFF) shl 8)
    override val batteryCommand = 0x200A
    private var fotaPending = false
    override val singleTapCommand = 0x2008

    override fun onFrame(frame: ByteArray) {
        val id = (frame[4].toInt() and 0xFF) or ((frame[5].toInt() and 0xFF) shl 8)
        val payload = frame.copyOfRange(6, frame.size)
        var status = 0
        var data: ByteArray? = null
        when (id) {
            0x09F0 -> data = versionBytes()
            0x0C01 -> data = name.toByteArray() + byteArrayOf(0)
            0x0C00 -> if (refuseWrites) status = 1 else name = String(payload).trimEnd('\u0000')
            0x2001 -> data = "SN0001".toByteArray() + "TT0001".toByteArray() + byteArrayOf(battery.toByte())
            0x2012 -> data = snapshot()
            0x200A -> data = batteryBytes()
            0x2011 -> data = byteArrayOf(60)
            0x1C04 -> data = if (fotaPending) byteArrayOf(1, 1) else byteArrayOf(0, 0)
            0x0402 -> image.write(payload)
            0x1C02 -> { fotaPending = !fotaPending; install(image.toByteArray()); image.reset() }
            0x2005 -> if (payload.isNotEmpty() && payload[0] == 0xFF.toByte()) data = byteArrayOf(settings[id]?.get(0) ?: 8)
                      else if (refuseWrites) status = 1 else settings[id] = payload
            0x200C -> if (refuseWrites) status = 1 else reset()
            // The app also sends its current side to read the audio mode: only a new side restarts it.
            0x2020 -> if (refuseWrites) status = 1
                      else if (!payload.contentEquals(snapshot().copyOfRange(28, 28 + payload.size))) { settings[id] = payload; restart() }
            0x200D -> {
                val index = if (payload.size > 1) payload[1].toInt() and 0xFF else 0xFF
                when {
                    payload[0].toInt() != 0 && refuseWrites -> status = 1
                    index == 0xFF -> pairedDevices.clear()
                    payload[0].toInt() == 0 -> {
                        val d = pairedDevices.getOrNull(index)
                        if (d == null) status = 1 else data = d.name.toByteArray() + byteArrayOf(if (d.connected) 1 else 0)
                    }
                    index < pairedDevices.size -> pairedDevices.removeAt(index)
                    else -> status = 1
                }
            }
            else -> if (refuseWrites) status = 1 else settings[id] = payload
        }
        send(packet(0x5B, id, byteArrayOf(status.toByte())))
        if (data != null) indicate(id, data)
    }

    override fun indicate(cmd: Int, data: ByteArray) = send(packet(0x5D, cmd, data))

    private fun packet(type: Int, id: Int, payload: ByteArray) = d.c.a.b.a.a.a(type.toByte(), id, payload).a()

    override fun snapshot() = snapshot(
        byteArrayOf(1, 0, 0x04, 0x09, 1, 8, 0, 1, 1, 0, 0, 0, 3, 4, 1, 0, 8, 0, 0, 1, 1, 0, 5, 5, 3, 1, 0x02, 0x58, 0, 1),
        mapOf(0x2006 to 6, 0x201F to 9, 0x2008 to 12, 0x2009 to 13, 0x2000 to 15, 0x2005 to 16, 0x2019 to 20,
            0x201C to 21, 0x2016 to 22, 0x201A to 25, 0x201D to 26, 0x2020 to 28, 0x200B to 29))
}
