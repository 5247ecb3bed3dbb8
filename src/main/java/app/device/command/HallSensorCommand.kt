/*
 * HallSensor command sending 0x01 if enabled is set before toBytes, else 0x00.
 */
package app.device.command

class HallSensorCommand : Command() {

    var enabled = false

    override val commandType: CommandType
        get() = CommandType.HallSensor

    override fun toBytes(): ByteArray = byteArrayOf(if (enabled) 0x01 else 0x00)
}
