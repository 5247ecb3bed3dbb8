// Stand-in for the v1 link SDK's SPP link manager (the SDK can't be had): the RFCOMM link to a v1
// headset. send() writes a command frame (01 00 FC <len> <cmd> 48 <payload>); the headset's frames
// (04 FF <len> <cmd> 49|4A|4B <data>) go to the event listener's dispatchPacket.
package app.link

import android.content.Context
import app.device.events.PacketEventHandler
import app.link.callback.LinkCallback
import app.link.connection.SppConnection
import app.update.session.DataListener

class SppLinkManager(val context: Context) {
    var linkCallback: LinkCallback? = null
    var running = false
    var connection: SppConnection? = null
        private set
    private var eventListener: PacketEventHandler? = null
    private var dataCallback: DataListener? = null

    private val channel = RfcommChannel(3, { header -> header[2].toInt() and 0xFF },
        { frame -> dataCallback?.onDataReceived(frame) ?: eventListener?.dispatchPacket(frame) },
        { running = false })

    val isConnected: Boolean
        get() = channel.isConnected

    fun connect(address: String): Boolean {
        if (!channel.connect(address)) return false
        connection = SppConnection(channel)
        running = true
        return true
    }

    fun disconnect() {
        channel.close()
        connection = null
        running = false
    }

    fun send(bytes: ByteArray): Boolean = channel.send(bytes)

    fun sendCommand(bytes: ByteArray): Boolean = send(bytes)

    /** While an update runs, the headset's frames go to its data callback instead of the event listener. */
    fun setCallback(callback: DataListener?) {
        dataCallback = callback
    }

    fun setActive(active: Boolean) {
        running = active
    }

    fun setEventListener(listener: PacketEventHandler) {
        eventListener = listener
    }
}
