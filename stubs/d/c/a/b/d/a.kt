// Stand-in for the v2 (153x) link SDK's link (the SDK can't be had): the RFCOMM link to a v2
// headset (app.link.RfcommChannel). c(address) connects, c(bytes) sends a frame, c() disconnects,
// b is true while connected, b() drops the packet listeners, d(key) drops the listeners under key.
// Each frame read (05 <type> <len lo> <len hi> <id lo> <id hi> <payload>) goes to every packet
// listener in i.a with its id and type; a command (type 5A) not answered within 5 s goes to every
// timeout callback in g; the SPP listeners in f hear of connect (b()) and drop (a()).
package d.c.a.b.d

import android.content.Context
import app.link.RfcommChannel
import app.protocol.link.core.packet.callback.PacketListener
import app.protocol.link.core.packet.callback.TimeoutCallback
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

class a(val context: Context) {
    class Listeners {
        val a: MutableMap<String, PacketListener> = ConcurrentHashMap()
    }

    val f: MutableMap<String, d.c.a.b.d.e.a> = ConcurrentHashMap()
    val g: MutableMap<String, TimeoutCallback> = ConcurrentHashMap()
    val i = Listeners()
    private val waiting: MutableMap<Int, ByteArray> = ConcurrentHashMap()
    private val timer = Timer(true)

    private val channel = RfcommChannel(4, { header -> (header[2].toInt() and 0xFF) or ((header[3].toInt() and 0xFF) shl 8) },
        { frame -> received(frame) },
        { ArrayList(f.values).forEach { it.a() } })

    val b: Boolean
        get() = channel.isConnected

    fun c(address: String): Boolean {
        if (!channel.connect(address)) return false
        ArrayList(f.values).forEach { it.b() }
        return true
    }

    fun c(bytes: ByteArray) {
        if (bytes.size >= 6 && bytes[1] == 0x5A.toByte()) {
            val id = id(bytes)
            waiting[id] = bytes
            timer.schedule(object : TimerTask() {
                override fun run() {
                    if (waiting[id] === bytes) {
                        waiting.remove(id)
                        ArrayList(g.values).forEach { it.onTimeout(bytes) }
                    }
                }
            }, 5000L)
        }
        channel.send(bytes)
    }

    fun c() {
        channel.close()
    }

    fun b() {
        i.a.clear()
    }

    fun d(key: String) {
        f.remove(key)
        i.a.remove(key)
    }

    private fun received(frame: ByteArray) {
        if (frame.size < 6) return
        val id = id(frame)
        waiting.remove(id)
        ArrayList(i.a.values).forEach { it.onPacket(id, frame, frame[1].toInt() and 0xFF) }
    }

    private fun id(frame: ByteArray) = (frame[4].toInt() and 0xFF) or ((frame[5].toInt() and 0xFF) shl 8)
}
