/*
 * Decodes a firmware version reply into a standard and a beta version string, then passes
 * whichever VersionChecker.isNewer ranks higher to the headset builder's setVersion. The beta
 * block is optional; without it, a fixed all-0xFF block is formatted in its place.
 */
package app.device.command

import app.bluetooth.device.Headset
import app.firmware.ota.VersionChecker
import app.util.ByteUtils

class FwVersionCommand : Command() {
    override val commandType: CommandType
        get() = CommandType.FwVersion

    companion object {
        // Payload holds two versions:
        //  parse [0..5] -> for regular firmware update
        //  parse [6..11] -> for beta
        fun parseResponse(responsePayload: ByteArray, builder: Headset.Builder) {
            // A reply shorter than six bytes sets no version at all.
            if (responsePayload.size < 6) return
            var standardFwBytes = ByteArray(6)
            System.arraycopy(responsePayload, 0, standardFwBytes, 0, standardFwBytes.size)
            var betaFwBytes = ByteArray(6)
            // Only replies of twelve or more bytes carry a beta block; bytes past index 11 are
            // ignored.
            if (responsePayload.size >= 12) {
                System.arraycopy(responsePayload, 6, betaFwBytes, 0, betaFwBytes.size)
            } else {
                // force no beta firmware
                betaFwBytes = ByteArray(6)
                betaFwBytes[0] = 0xFF.toByte()
                betaFwBytes[1] = 0xFF.toByte()
                betaFwBytes[2] = 0xFF.toByte()
                betaFwBytes[3] = 0xFF.toByte()
                betaFwBytes[4] = 0xFF.toByte()
                betaFwBytes[5] = 0xFF.toByte()
            }

            // Fields one and two are bytes 0 and 1 passed to %d as signed bytes, so leading bytes
            // 1 and 2 print as "1.2"; fields three and four combine bytes 2–3 and 4–5 through
            // ByteUtils.toUnsignedShort.
            fun toVersion(versionBytes: ByteArray): String =
                String.format(
                    "%d.%d.%d.%d",
                    versionBytes[0],
                    versionBytes[1],
                    ByteUtils.toUnsignedShort(versionBytes[2], versionBytes[3]),
                    ByteUtils.toUnsignedShort(versionBytes[4], versionBytes[5])
                )

            val standardFwVersion = toVersion(standardFwBytes)
            val betaFwVersion = toVersion(betaFwBytes)

            if (VersionChecker.isNewer(betaFwVersion, standardFwVersion)) {
                builder.setVersion(betaFwVersion)
            } else {
                builder.setVersion(standardFwVersion)
            }
        }
    }
}
