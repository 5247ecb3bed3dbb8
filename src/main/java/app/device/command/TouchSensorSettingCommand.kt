/*
 * Sends a touch-sensor level as two big-endian bytes, clamped to 0–600 unless it is exactly
 * 0xFF00.
 */
package app.device.command

class TouchSensorSettingCommand(var level: Int) :
    Command() {
    init {
        if (level != 0xff00) {
            when {
                level < 0 -> level = 0
                level > 600 -> level = 600
            }
        }
    }

    override val commandType: CommandType
        get() = CommandType.ConfigurableTouchSensorSetting

    /**
     * E.g. 600 goes out as 0x02 0x58.
     */
    override fun toBytes(): ByteArray = byteArrayOf((level shr 8 and 0xff).toByte(), (level and 0xff).toByte())
}
