/*
 * Sends OpenMicOnOff as one byte: 0x01 when enabled, 0x00 when not.
 */
package d.a.a.a.k1.i.command

class OpenMicOnOffCommand
    (val enabled: Boolean) :HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.OpenMicOnOff
    override fun getPayload(): ByteArray = byteArrayOf(if (enabled) 0x01 else 0x00)
}
