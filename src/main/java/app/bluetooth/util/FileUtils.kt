/*
 * Loads a whole file into memory and checks a byte array against an expected SHA-256 or CRC-32 hex
 * string. A null or empty expectation counts as a pass.
 */
package app.bluetooth.util

import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.zip.CRC32

object FileUtils {

    @JvmStatic
    fun readFileBytes(path: String): ByteArray {
        // File.length() gives 0 for a missing file, and the open below then fails into the
        // empty-array path.
        val length = File(path).length().toInt()
        val bytes = ByteArray(length)
        try {
            val buf = BufferedInputStream(FileInputStream(File(path)))
            // readFully reads until the array is full and throws EOFException on a short file.
            DataInputStream(buf).use { it.readFully(bytes) }
        } catch (e: IOException) {
            e.printStackTrace()
            // Any IOException, including a file shorter than its reported length, yields an empty
            // array, the same result as an empty file.
            return ByteArray(0)
        }
        return bytes
    }

    @JvmStatic
    fun verifySha256(file: ByteArray, expected: String?): Boolean {
        if (!TextUtils.isEmpty(expected)) {
            val digest: MessageDigest = MessageDigest.getInstance("SHA-256")
            val hash: ByteArray = digest.digest(file)
            var hexString = ""
            for (b in hash) {
                // Digits are lowercase and the comparison is case-sensitive, so expected must be
                // 64 lowercase hex characters to match.
                hexString += String.format("%02x", b)
            }
            return expected == hexString
        }
        return true
    }

    @JvmStatic
    fun verifyCrc32(file: ByteArray, expected: String?): Boolean {
        if (!TextUtils.isEmpty(expected)) {
            val crc32calc = CRC32()
            crc32calc.update(file)
            // expected is read as base-16 and compared with CRC32's unsigned value, e.g. "ff"
            // equals 255. Non-hex text throws NumberFormatException.
            return expected!!.toLong(16) == crc32calc.value
        }
        return true
    }
}
