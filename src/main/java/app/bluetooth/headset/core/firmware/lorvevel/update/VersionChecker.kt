/*
 * Compares dotted version strings and reports whether server is newer than local.
 */
package app.bluetooth.headset.core.firmware.lorvevel.update

import android.text.TextUtils
import app.firmware.update.VersionComparer

object VersionChecker : VersionComparer {
    override fun isNewer(local: String?, server: String?): Boolean {
        if (TextUtils.isEmpty(local) || TextUtils.isEmpty(server)) return false
        val lp = local!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val rp = server!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // First two parts must match; then compare the third and fourth parts numerically
        return lp[0] == rp[0] && lp[1] == rp[1] && (lp[2]
            .toInt() < rp[2].toInt() || lp[2].toInt() == rp[2].toInt() && lp[3]
            .toInt() < rp[3].toInt())
    }
}
