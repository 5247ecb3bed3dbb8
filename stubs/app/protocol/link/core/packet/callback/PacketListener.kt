// Stand-in for the v2 (153x) link SDK's packet callback (the SDK can't be had): the link hands
// each packet it reads, with its number and race type, to the listeners registered on it.
package app.protocol.link.core.packet.callback

interface PacketListener {
    fun onPacket(packetNumber: Int, packet: ByteArray, packetType: Int)
}
