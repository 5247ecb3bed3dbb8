package app.util

/**
 * Small byte helpers for the headset protocols.
 */
object ByteUtils {
    /** Two bytes, high byte first, read as one unsigned 16-bit value. */
    @JvmStatic
    fun toUnsignedShort(high: Byte, low: Byte): Int = ((high.toInt() and 0xff) shl 8) + (low.toInt() and 0xff)

    @JvmStatic
    fun toAsciiBytes(text: String): ByteArray = text.toByteArray(Charsets.US_ASCII)

    /** The four bytes of value, lowest first. */
    @JvmStatic
    fun toLittleEndianBytes(value: Int): ByteArray = ByteArray(4) { (value shr (8 * it)).toByte() }

    /** The first length bytes as hex pairs, each followed by a space. */
    @JvmStatic
    fun toHexString(bytes: ByteArray, length: Int): String {
        val text = StringBuilder()
        for (i in 0 until length) text.append(String.format("%02X ", bytes[i]))
        return text.toString()
    }
}
