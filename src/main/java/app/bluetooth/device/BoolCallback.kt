package app.bluetooth.device

import app.firmware.update.Callback2

/**
 * Performs no state change on the headset. It only moves the result onto headset.handler before
 * the callback sees it.
 */
class BoolCallback(
    private val headset: Headset,
    val callback: Callback2<Boolean>
) : Callback2<Boolean> {
    override fun onResult(value: Boolean) {
        headset.handler.post(NotifyBoolRunnable(this, value))
    }
}
