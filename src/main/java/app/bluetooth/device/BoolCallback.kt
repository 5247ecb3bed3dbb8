/*
 * Moves a controller's Boolean result onto the headset's main-thread handler, where
 * NotifyBoolRunnable passes it unchanged to callback.
 */
package app.bluetooth.device

import app.firmware.update.ResultCallback

class BoolCallback(
    private val headset: Headset,
    val callback: ResultCallback<Boolean>
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        headset.handler.post(NotifyBoolRunnable(this, value))
    }
}
