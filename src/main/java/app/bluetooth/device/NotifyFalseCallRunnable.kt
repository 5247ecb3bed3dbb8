package app.bluetooth.device

import app.firmware.update.Callback2

/**
 * Always reports false and ignores any device state.
 */
class NotifyFalseCallRunnable(
    private val callback: Callback2<Boolean>
) : Runnable {
    override fun run() {
        callback.onResult(false)
    }
}
