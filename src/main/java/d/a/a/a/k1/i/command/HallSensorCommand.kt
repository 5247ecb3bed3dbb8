/*
 * Sends HallSensor as one byte: 0x01 while enabled is set, 0x00 otherwise.
 */
package d.a.a.a.k1.i.command

class HallSensorCommand
    :HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.HallSensor
    override fun getPayload(): ByteArray = byteArrayOf(if (enabled) 0x01 else 0x00)
    var enabled = false
}
