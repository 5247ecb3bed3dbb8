/*
 * Decodes the synchronous-data response, a fixed-offset snapshot of headset settings, into a
 * Headset.Builder. The model at bytes 10–11 is read first because the side encoding and EQ preset
 * decoding depend on it. Bytes 0–14 are required; later fields are read only when the payload is
 * long enough. An out-of-range index is caught and printed, which leaves on the builder whatever
 * was set before it.
 */
package app.device.command

import app.bluetooth.device.Headset
import app.device.lorvevel.LorvevelDeviceManager
import app.firmware.ota.VersionChecker

class SynchronousDataCommand : Command() {

    override val commandType: CommandType
        get() = CommandType.SynchronousData

    companion object Parser {

        fun parseResponse(responsePayload: ByteArray, builder: Headset.Builder) {
            try {
                // Unknown model bytes fall back to BbFit3200, so the model-dependent decoding
                // below always has a model to use.
                val model = Headset.DeviceModel.fromBytes(byteArrayOf(responsePayload[10], responsePayload[11]))
                        ?: Headset.DeviceModel.BbFit3200
                builder.setModel(model)

                // Byte 0 - primary side
                builder.headset.primaryLeft = responsePayload[0] == 0x01.toByte()
                // The primary side compares byte 1 with the model's encoding of Right; any other
                // value counts as Left.
                builder.setPrimarySide(if (responsePayload[1] == Headset.ButtonSide.Right.encode(model)) {
                    Headset.ButtonSide.Right
                } else {
                    Headset.ButtonSide.Left
                })
                // The secondary side compares the same byte 1 with a fixed 0x01 for Right,
                // whatever the model.
                builder.setSecondarySide(if (responsePayload[1] == 0x01.toByte()) {
                    Headset.ButtonSide.Right
                } else {
                    Headset.ButtonSide.Left
                })

                // The language code is a big-endian word over bytes 2–3, e.g. 0x04, 0x09 gives
                // 1033; an unmatched code falls back to English_US.
                val language = LorvevelDeviceManager.languageCodes.getKey(((responsePayload[2].toInt() and 0xff) shl 8) + (responsePayload[3].toInt() and 0xff))
                builder.setLanguage(language ?: Headset.Language.English_US)

                builder.setMicEnabled(responsePayload[4] == 0x01.toByte())

                builder.headset.ledMode = responsePayload[5]

                builder.setAncSetting(Headset.AncSetting.fromValue(responsePayload[6]))

                builder.headset.pairingEnabled = responsePayload[7] == 0x01.toByte()

                builder.headset.autoAnswer = responsePayload[8] == 0x01.toByte()

                builder.setEqPreset(Headset.EqPreset.fromValue(model, responsePayload[9]))

                // Bytes 12 and 13 are looked up in actionCodes; an unknown code becomes
                // ButtonAction.None.
                val leftTapAction = LorvevelDeviceManager.actionCodes.getKey(responsePayload[12].toInt())
                builder.setSingleTap(leftTapAction ?: Headset.ButtonAction.None)

                val rightTapAction = LorvevelDeviceManager.actionCodes.getKey(responsePayload[13].toInt())
                builder.setDoubleTap(rightTapAction ?: Headset.ButtonAction.None)

                builder.headset.fastPairing = responsePayload[14] == 0x01.toByte()

                // needsSave is cleared only once every required field has been read without an
                // index error.
                builder.headset.needsSave = false

                // Optional fields, only read when the payload is long enough
                if (responsePayload.size > 15) {
                    builder.headset.wideband = responsePayload[15] == 0x01.toByte()
                }

                if (responsePayload.size > 16) {
                    builder.setAncLevel(responsePayload[16])
                }

                // This block reads bytes 17–25, hence the size > 25 check; bytes 22 and 23 are
                // passed to setChargeInfo together as a pair.
                if (responsePayload.size > 25) {
                    builder.headset.sensorLevel = responsePayload[17]
                    builder.headset.sensorSettingOne = Headset.SensorSetting.fromValue(responsePayload[18])
                    builder.headset.sensorSettingTwo = Headset.SensorSetting.fromValue(responsePayload[19])

                    builder.setPlaybackState(Headset.PlaybackState.fromValue(responsePayload[20]))

                    builder.headset.openMicOn = responsePayload[21] == 0x01.toByte()

                    builder.headset.needsUpdate = if (model == Headset.DeviceModel.BbFit6100) {
                        !VersionChecker.isNewer(builder.headset.firmwareVersion ?: "1.0.0.22", "1.0.0.23")
                    } else {
                        false
                    }

                    builder.setChargeInfo(responsePayload[22], responsePayload[23])
                    builder.headset.touchMode = responsePayload[24]

                    builder.headset.tileOn = responsePayload[25] == 0x01.toByte()
                }

                // The charge frequency is a big-endian word over bytes 26–27, e.g. 0x01, 0x2C
                // gives 300.
                if (responsePayload.size > 27) {
                    builder.setChargeFrequency(((responsePayload[26].toInt() and 0xff) shl 8) + (responsePayload[27].toInt() and 0xff))
                }

            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }
}
