/*
 * Sends OpenMicSetting with the given setting byte as its whole payload.
 */
package d.a.a.a.k1.i.command

class OpenMicSettingCommand(val setting: Byte)
    : HeadsetCommand() {
    override fun getCommand(): CommandId = CommandId.OpenMicSetting

    override fun getPayload(): ByteArray {
        return byteArrayOf(setting)
    }
}
