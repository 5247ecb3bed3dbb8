/*
 * Queries the firmware version and parses the reply's one or two six-byte version blocks. One of
 * them is stored in a Headset.Builder as a four-part dotted string.
 */
package d.a.a.a.k1.i.command

import app.bluetooth.headset.core.firmware.lorvevel.update.VersionChecker
import app.bluetooth.device.Headset
import app.util.ByteUtils

class FwVersionQuery
    :HeadsetCommand() {
        override fun getCommand(): CommandId = CommandId.FwVersion

        companion object FwVersionParser {
            fun parseVersion(buffer: ByteArray, builder: Headset.Builder) {
                val master = ByteArray(6)
                if (buffer.size < master.size) return
                System.arraycopy(buffer, 0, master, 0, master.size)
                val slave = ByteArray(6)
                // Without a second version block the slave version is all 0xFF
                if (buffer.size >= master.size + slave.size) System.arraycopy(buffer, 6, slave, 0, slave.size) else slave.fill(
                    (0xFF).toByte()
                )
                // The first two parts are signed bytes, so 0x81 prints as -127. An all-0xFF slave
                // prints as -1.-1.65535.65535, whose first part matches no master written with
                // non-negative values.
                val masterVersion =String.format(
                    "%d.%d.%d.%d",
                    master[0],
                    master[1],
                    ByteUtils.toUnsignedShort(master[2], master[3]),
                    ByteUtils.toUnsignedShort(master[4], master[5])
                )
                val slaveVersion = String.format(
                    "%d.%d.%d.%d",
                    slave[0],
                    slave[1],
                    ByteUtils.toUnsignedShort(slave[2], slave[3]),
                    ByteUtils.toUnsignedShort(slave[4], slave[5])
                )
                // Report the slave version when it is newer than the master's
                if (VersionChecker.isNewer(slaveVersion, masterVersion)) builder.setVersion(
                    slaveVersion
                ) else builder.setVersion(masterVersion)
            }

        }
    }
