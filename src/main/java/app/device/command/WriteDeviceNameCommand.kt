/*
 * WriteDeviceName command; its payload is ByteUtils.toAsciiBytes of the name at the time toBytes
 * runs.
 */
package app.device.command

import app.util.ByteUtils

class WriteDeviceNameCommand(var name: String) : Command() {
    override val commandType: CommandType
        get() = CommandType.WriteDeviceName

    override fun toBytes(): ByteArray = ByteUtils.toAsciiBytes(name)
}
