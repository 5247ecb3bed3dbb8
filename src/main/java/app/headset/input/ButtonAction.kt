/*
 * Lists button actions with their one-byte protocol values. fromValue maps a received value back
 * and returns None for any unknown value, so decoding never throws.
 */
package app.headset.input

enum class ButtonAction(val value: Int) {
    None(0x00),
    MFB(0x01),
    VolumeUp(0x02),
    VolumeDown(0x03),
    Mute(0x04),
    PlayPause(0x05),
    TrackForward(0x06),
    TrackBackward(0x07),
    SlideSwitchOff(0x08),
    SlideSwitchOn(0x09),
    SlideSwitchPairing(0x0a),
    ANC(0x0b),
    TouchSensor(0x0c),
    A2DPEQ(0x0d),
    SlideSwitchAncOn(0x0e),
    SlideSwitchAncOff(0x0f),
    ;

    companion object {
        /**
         * For example, 0x0b gives ANC, while 0x20 matches nothing and gives None.
         */
        fun fromValue(value: Int): ButtonAction {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            return None
        }
    }
}
