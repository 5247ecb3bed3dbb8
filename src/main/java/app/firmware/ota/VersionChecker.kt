/*
 * Decides whether a dotted version string is newer than the existing one, wherever a
 * VersionComparer is needed.
 */
package app.firmware.ota

import android.text.TextUtils
import app.firmware.update.VersionComparer

object VersionChecker : VersionComparer {

    // Only versions sharing the first two parts are compared
    override fun isNewer(existingVersion: String?, newVersion: String?): Boolean {
        if (TextUtils.isEmpty(existingVersion) || TextUtils.isEmpty(newVersion)) {
            return false
        }

        val existingSplit = existingVersion!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val newSplit = newVersion!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        return existingSplit[0] == newSplit[0]
                && existingSplit[1] == newSplit[1]
                && (Integer.parseInt(existingSplit[2]) < Integer.parseInt(newSplit[2])
                || Integer.parseInt(existingSplit[2]) == Integer.parseInt(newSplit[2])
                && Integer.parseInt(existingSplit[3]) < Integer.parseInt(newSplit[3]))
    }
}
