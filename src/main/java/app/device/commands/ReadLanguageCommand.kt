package app.device.commands

import app.bluetooth.device.Headset
import app.command.GaiaDeviceManager

/**
 * Command sent to read the device language setting
 */
class ReadLanguageCommand : DeviceCommand() {

    override fun getCommandId() = CommandId.ReadLanguage

    companion object LanguageResponseParser {

        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            if (responsePayload.size < 3) {
                return
            }
            // Bytes 1 and 2 form the id, high byte first; the low byte is read unsigned, so 0x01, 0x80 gives
            // 384, not 128.
            val pid = (responsePayload[1].toInt() shl 8) + (responsePayload[2].toInt() and 0xFF);
            // An id with no matching language falls back to English_US.
            val language = GaiaDeviceManager.languageCodes.getKey(pid) as Headset.Language?
            builder.setLanguage(language ?: Headset.Language.English_US)
        }

    }

}
