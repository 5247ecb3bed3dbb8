/*
 * Stateless helpers for hex conversion, MAC formatting, address-range tests and a UUID match that
 * also accepts the byte-reversed form.
 */
package app.bluetooth.util

import java.math.BigInteger
import java.nio.ByteBuffer
import java.util.UUID

object BluetoothUtils {

    @JvmStatic
    fun toHexString(array: ByteArray, spaces: Boolean): String {
        val str = StringBuilder()
        for (b in array) {
            // Formatter prints a negative Byte as its unsigned value, so -1 becomes "FF". With
            // spaces, each byte is followed by a space, so the result ends in one.
            str.append(String.format(if (spaces) "%02X " else "%02X", b))
        }
        return str.toString()
    }

    @JvmStatic
    fun hexStringToBytes(string: String, spaces: Boolean): ByteArray{
        var s = string
        var length = s.length
        val skipEvery = if(spaces) 3 else 2
        // Without spaces, an odd length gets a leading zero, e.g. "ABC" becomes "0ABC" and yields
        // bytes 0x0A and 0xBC.
        if (length % skipEvery != 0) {
            s = "0$s"
            length++
        }
        val b = ByteArray(length / skipEvery)
        var i = 0
        while (i < length) {
            b[i / skipEvery] =
                ((Character.digit(s[i], 16) shl 4) + Character.digit(s[i + 1], 16)).toByte()
            i += skipEvery
        }
        return b
    }

    @JvmStatic
    fun formatMacAddress(address: ByteArray?): String? {
        // Any size other than exactly six bytes, or null, yields null.
        return if(address!= null && address.size == 6)
            String.format("%02X:%02X:%02X:%02X:%02X:%02X", address[0], address[1], address[2], address[3], address[4], address[5])
        else null
    }

    @JvmStatic
    fun isAddressInRanges(
        deviceRange: String,
        bdaRangeList: List<BdaRange>
    ): Boolean {
        for (range in bdaRangeList) {
            // Colons are stripped and each bound is read as one hex number. Both ends are
            // inclusive, e.g. E4:22:A5:FF:FF:FF lies inside E4:22:A5:00:00:00–E4:22:A5:FF:FF:FF.
            val lower = BigInteger(range.lowestRange.replace(":", ""), 16)
            val upper = BigInteger(range.highestRange.replace(":", ""), 16)
            val addr = BigInteger(deviceRange.replace(":", ""), 16)
            if (lower <= addr && upper >= addr) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun uuidMatches(uuid: UUID, requiredUuid: UUID): Boolean {
        val bb: ByteBuffer = ByteBuffer.wrap(ByteArray(16))
        bb.putLong(requiredUuid.mostSignificantBits)
        bb.putLong(requiredUuid.leastSignificantBits)
        val bytes = bb.array()
        // Reversing all 16 bytes lets a UUID that arrives in reversed byte order still match.
        for (i in 0 until bytes.size / 2) {
            val temp = bytes[i]
            bytes[i] = bytes[bytes.size - i - 1]
            bytes[bytes.size - i - 1] = temp
        }
        val bb2: ByteBuffer = ByteBuffer.wrap(bytes)
        val high = bb2.long
        val low = bb2.long
        val requiredUuidReversed = UUID(high, low)
        return uuid == requiredUuid || uuid == requiredUuidReversed
    }
}
