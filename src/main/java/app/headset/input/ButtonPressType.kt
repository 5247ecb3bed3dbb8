/*
 * Lists button press kinds with their protocol values; fromValue returns None for any unmatched
 * value.
 */
package app.headset.input

enum class ButtonPressType(val value: Int) {
    None(0x00),
    Change(0x01),
    Short(0x02),
    Press(0x03),
    LongPress(0x04),
    VlongPress(0x05),
    Double(0x06),
    TouchSensorSingleTap(0x07),
    TouchSensorDoubleTap(0x08);

    companion object {
        /**
         * Scans every constant in turn, e.g. 0x06 gives Double and 0x09 gives None.
         */
        fun fromValue(value: Int): ButtonPressType {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }

            return None
        }
    }
}
