/*
 * Lists voice commands with their protocol values, numbered consecutively from 0x00 to 0x27.
 * fromValue maps a received value back and returns None for any unmatched value instead of
 * failing.
 */
package app.headset.input

enum class VoiceCommand(val value: Int) {
    None(0x00),
    Pairing(0x01),
    AnswerCall(0x02),
    EndCall(0x03),
    RejectCall(0x04),
    LastNumberRedial(0x05),
    EnableVPA(0x06),
    Play(0x07),
    Pause(0x08),
    TrackForward(0x09),
    TrackBackward(0x0a),
    FastForward(0x0b),
    Rewind(0x0c),
    VolumeUp(0x0d),
    VolumeDown(0x0e),
    AncOn(0x0f),
    AncOff(0x10),
    A2DPEQ_1(0x11),
    A2DPEQ_2(0x12),
    A2DPEQ_3(0x13),
    A2DPEQ_4(0x14),
    A2DPEQ_5(0x15),
    A2DPEQ_6(0x16),
    ANCEQ_1(0x17),
    ANCEQ_2(0x18),
    ANCEQ_3(0x19),
    StartTimer(0x1a),
    StopTimer(0x1b),
    StartStopwatch(0x1c),
    StopStopwatch(0x1d),
    PlayPlayList(0x1e),
    LaunchMusicPlayer(0x1f),
    PlayTimeStatus(0x20),
    InvokeGoogleAssistant(0x21),
    InvokeAlexa(0x22),
    CallContact(0x23),
    StatusCheck(0x24),
    CancelCall(0x25),
    ToggleMute(0x26),
    AudioTransfer(0x27);

    companion object {
        /**
         * A linear scan over all constants: 0x21 gives InvokeGoogleAssistant, while 0x28 or any
         * negative value falls through to None.
         */
        fun fromValue(value: Int): VoiceCommand {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            return None
        }
    }
}
