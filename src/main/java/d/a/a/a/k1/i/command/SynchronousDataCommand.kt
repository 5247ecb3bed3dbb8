/*
 * Identifies the synchronous data request and decodes its fixed-layout reply into a
 * Headset.Builder in one pass. Bytes 0 to 25 are always read, 26 and 27 only when the payload is
 * longer than 27 bytes, and 28 and 29 only when it is longer still. A shorter payload stops at the
 * first missing index, and the ArrayIndexOutOfBoundsException is caught and printed, so fields set
 * before it stay in the builder. Lookups that find no button action or sensor setting throw
 * NullPointerException, which is not caught here.
 */
package d.a.a.a.k1.i.command

import app.bluetooth.device.Headset
import app.device.settings.v2.LorvevelDeviceManager

class SynchronousDataCommand : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.SynchronousData
        }

        companion object {
                fun applySynchronousData(responsePayload: ByteArray, builder: Headset.Builder) {
                            try {
                                // The model comes from bytes 10 and 11 and is decoded first
                                // because the side and EQ preset decoding below depend on it; an
                                // unknown model falls back to BbFit3200.
                                val deviceModel = Headset.DeviceModel.fromBytes(byteArrayOf(responsePayload[10], responsePayload[11])) ?: Headset.DeviceModel.BbFit3200
                            builder.setModel(deviceModel)
                            // Only exactly 0x01 counts as true for this and the other flag bytes.
                            builder.headset.isPrimary = responsePayload[0] == 0x01.toByte()
                            // Byte 1 is compared with the model's encoding for Right, while the
                            // primary side compares it with a fixed 0x01, so the two can differ
                            // for models whose Right encoding is not 0x01.
                            builder.setSide(
                                if (responsePayload[1] == (Headset.ButtonSide.Right.encode(deviceModel))) Headset.ButtonSide.Right else Headset.ButtonSide.Left
                            )
                            builder.setPrimarySide(
                                if (responsePayload[1] == (0x01).toByte()) Headset.ButtonSide.Right else Headset.ButtonSide.Left
                            )
                            // Bytes 2 and 3 form a big-endian language code, e.g. [0x01, 0x02]
                            // gives 258; a code with no entry falls back to English_US.
                            builder.setLanguage(
                                LorvevelDeviceManager.languageCodes.getKey(
                                    ((responsePayload[2].toInt() and 0xff) shl 8) + (responsePayload[3].toInt() and 0xff)
                                ) as Headset.Language? ?: Headset.Language.English_US)
                            builder.setVoicePrompts(responsePayload[4] == 0x01.toByte())
                            builder.headset.voiceVolume = responsePayload[5]
                            builder.setAncSetting(
                                Headset.AncSetting.fromValue(
                                    responsePayload[6]
                                )
                            )
                            builder.headset.soundsEnabled = responsePayload[7] == 0x01.toByte()
                            builder.headset.notificationsEnabled = responsePayload[8] == 0x01.toByte()
                            builder.setEqPreset(
                                Headset.EqPreset.fromValue(deviceModel, responsePayload[9])
                            )
                            // Tap actions come from bytes 12 and 13 as signed values; an unmapped
                            // code throws NullPointerException after the earlier fields are
                            // already set.
                            builder.setSingleTap(
                                LorvevelDeviceManager.actionCodes.getKey(
                                    responsePayload[12].toInt()
                                ) as Headset.ButtonAction? ?: throw NullPointerException()
                            )
                            builder.setDoubleTap(
                                LorvevelDeviceManager.actionCodes.getKey(
                                    responsePayload[13].toInt()
                                ) as Headset.ButtonAction? ?: throw NullPointerException()
                            )
                            builder.headset.wearDetect = responsePayload[14] == 0x01.toByte()
                            builder.headset.sideTone = responsePayload[15] == 0x01.toByte()
                            builder.setVpVolume(responsePayload[16])
                            builder.headset.eqGain = responsePayload[17]
                            // Bytes 18 and 19 fill the left and right single-tap sensor settings;
                            // an unknown value throws NullPointerException("setting").
                            builder.headset.singleTapLeft = Headset.SensorSetting.fromValue(responsePayload[18]) ?: throw NullPointerException("setting")
                            builder.headset.singleTapRight = Headset.SensorSetting.fromValue(responsePayload[19]) ?: throw NullPointerException("setting")
                            builder.setPlaybackState(
                                Headset.PlaybackState.fromValue(
                                    responsePayload[20]
                                )
                            )
                            // Byte 21 drives two flags: openMic is true only for 0x01, and
                            // openMicEnabled is false only for 0xFF.
                            builder.headset.openMic = responsePayload[21] == 0x01.toByte()
                            builder.headset.openMicEnabled = responsePayload[21] != 0xff.toByte()
                            // Bytes 22 and 23 are passed on as raw left and right bud times.
                            builder.setMuteTimer(
                                leftBudTime = responsePayload[22],
                                rightBudTime = responsePayload[23]
                            )
                            builder.headset.touchThreshold = responsePayload[24]
                            builder.headset.tileOn = responsePayload[25] == 0x01.toByte()
                            // Optional tail: a big-endian sensor threshold from bytes 26 and 27,
                            // e.g. [0x02, 0x58] gives 600.
                            if(responsePayload.size > 27){
                                builder.setSensorThreshold(((responsePayload[26].toInt() and 0xff) shl 8) + (responsePayload[27].toInt() and 0xff))
                            }
                            // When byte 28 is present it overrides the side read from byte 1 and
                            // uses the model-specific comparison for both side and primary side.
                            if(responsePayload.size > 28){
                                val side = if(responsePayload[28] == Headset.ButtonSide.Right.encode(deviceModel))
                                    Headset.ButtonSide.Right
                                else
                                    Headset.ButtonSide.Left
                                builder.setSide(side)
                                builder.setPrimarySide(side)
                            }
                            if(responsePayload.size > 29){
                                builder.headset.wideband = responsePayload[29].toInt() == 0x01
                            }
                    } catch(e : ArrayIndexOutOfBoundsException){
                        e.printStackTrace()
                    }
                }
        }
}
