// Stand-in for the v2 (153x) link SDK's packet builder (the SDK can't be had): a(type, id, payload).a()
// gives the frame 05 <type> <length lo> <length hi> <id lo> <id hi> <payload>, length = 2 + payload.
package d.c.a.b.a.a

class a(private val type: Byte, private val id: Int, private val payload: ByteArray) {
    fun a(): ByteArray {
        val length = 2 + payload.size
        return byteArrayOf(0x05, type, length.toByte(), (length shr 8).toByte(), id.toByte(), (id shr 8).toByte(), *payload)
    }
}
