/*
 * Compares two "major.minor" strings numerically; isNewer(a, b) is true only when b is strictly
 * newer than a, and false if either is empty.
 */
package d.a.a.a.k1.k.firmware

import android.text.TextUtils
import app.firmware.update.VersionComparer

object VersionComparator : VersionComparer {

    override fun isNewer(firstVersion: String?, secondVersion: String?): Boolean {
        // test for empty first
        if (TextUtils.isEmpty(firstVersion) || TextUtils.isEmpty(secondVersion)) {
            return false
        }

        val firstDigits = firstVersion!!.split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        val secondDigits = secondVersion!!.split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        // Only the first two parts count: "1.9" against "1.10" gives true as 9 < 10, "1.2.5"
        // against "1.2.9" gives false, and a non-numeric part makes toInt throw.
        return firstDigits[0].toInt() < secondDigits[0].toInt() ||
            firstDigits[0].toInt() == secondDigits[0].toInt() && firstDigits[1].toInt() < secondDigits[1].toInt()
    }

}
