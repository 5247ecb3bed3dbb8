// Stand-in headset of the v1 family (BbFit3100, BbGo810, BbGo410, BbFit6100); see StandInHeadset.
// Commands 01 00 FC <len> <cmd> 48 <payload>; each is answered by a result 04 FF <len> <cmd> 49
// <status>, and a query's data follows as an indication 04 FF <len> <cmd> 4A <data>. Settings
// the app writes are kept and come back in the settings snapshot (D1); a role switch (C2) to the
// other side restarts it. An update image comes in blocks (E0); the apply command (E1) installs it
// and the headset restarts.
package app.headset.standin

import android.content.Context
import app.bluetooth.device.Headset

open class LorvevelStandIn(context: Context, model: Headset.DeviceModel, address: String, name: String) :
    StandInHeadset(context, model, address, name) {

    protected val image = java.io.ByteArrayOutputStream()

    override val headerSize = 4
    override fun bodySize(header: ByteArray) = header[3].toInt() and 0xFF

    override fun onFrame(frame: ByteArray) {
        val cmd = frame[4].toInt() and 0xFF
        val payload = frame.copyOfRange(6, frame.size)
        var status = 0
        var data: ByteArray? = null
        when (cmd) {
            0xF0 -> data = versionBytes()
            0xF5 -> data = byteArrayOf(name.length.toByte()) + name.toByteArray()
            0xA2 -> if (refuseWrites) status = 1 else name = String(payload)
            0xC1 -> data = "SN0001".toByteArray() + "HW0001".toByteArray() + byteArrayOf(battery.toByte())
            0xD1 -> data = snapshot()
            0xF9 -> data = batteryBytes()
            0xD0 -> data = byteArrayOf(0, 0x3C)
            0xC5 -> if (payload.isNotEmpty() && payload[0] == 0xFF.toByte()) data = byteArrayOf(settings[cmd]?.get(0) ?: 8)
                    else if (refuseWrites) status = 1 else settings[cmd] = payload
            0xCB -> if (refuseWrites) status = 1 else reset()
            0xE0 -> image.write(payload)
            0xE1 -> { install(image.toByteArray()); image.reset() }
            // A role switch makes the other side primary (snapshot bytes 0 and 1) and restarts the headset.
            0xC2 -> if (refuseWrites) status = 1
                    else { settings[cmd] = if (snapshot()[0] == 1.toByte()) byteArrayOf(0, 1) else byteArrayOf(1, 0); restart() }
            0xCC -> {
                val index = if (payload.size > 1) payload[1].toInt() and 0xFF else 0xFF
                when {
                    payload[0].toInt() != 0 && refuseWrites -> status = 1
                    payload.size == 1 || index == 0xFF -> pairedDevices.clear()
                    payload[0].toInt() == 0 -> {
                        val d = pairedDevices.getOrNull(index)
                        if (d == null) status = 1 else data = d.name.toByteArray() + byteArrayOf(if (d.connected) 1 else 0)
                    }
                    index < pairedDevices.size -> pairedDevices.removeAt(index)
                    else -> status = 1
                }
            }
            else -> if (refuseWrites) status = 1 else settings[cmd] = payload
        }
        send(byteArrayOf(4, 0xFF.toByte(), 3, cmd.toByte(), 0x49, status.toByte()))
        if (data != null) indicate(cmd, data)
    }

    override fun sendBattery() = indicate(batteryCommand, batteryBytes())

    /** A single tap with the action of the given code. */
    override fun sendButton(code: Int) = indicate(singleTapCommand, byteArrayOf(code.toByte()))

    protected open val batteryCommand = 0xF9
    protected open val singleTapCommand = 0xC8

    protected open fun indicate(cmd: Int, data: ByteArray) =
        send(byteArrayOf(4, 0xFF.toByte(), (data.size + 2).toByte(), cmd.toByte(), 0x4A) + data)

    protected fun versionBytes() = byteArrayOf(firmwareVersion[0].toByte(), firmwareVersion[1].toByte(),
        0, firmwareVersion[2].toByte(), 0, firmwareVersion[3].toByte())

    protected fun batteryBytes() = byteArrayOf(0x0F, 0xA0.toByte(), battery.toByte(), 0x0F, 0xA0.toByte(), battery.toByte())

    /** The factory snapshot with the kept settings written over it: command -> offset. */
    protected fun snapshot(base: ByteArray, offsets: Map<Int, Int>): ByteArray {
        val snapshot = base.copyOf()
        model.toBytes().copyInto(snapshot, 10)
        for ((command, offset) in offsets) {
            settings[command]?.let { it.copyInto(snapshot, offset, 0, minOf(it.size, snapshot.size - offset)) }
        }
        return snapshot
    }

    protected open fun snapshot() = snapshot(
        byteArrayOf(1, 0, 0x04, 0x09, 1, 0, 0, 1, 0, 0, 0, 0, 3, 4, 0, 1, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0x3C),
        mapOf(0xC2 to 0, 0xC6 to 6, 0xF7 to 9, 0xC8 to 12, 0xC9 to 13, 0xCA to 15, 0xD8 to 20, 0xDB to 21, 0xD9 to 25))
}
