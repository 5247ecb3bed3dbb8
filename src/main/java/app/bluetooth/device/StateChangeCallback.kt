/*
 * On success it stores buttonFunction as the headset's smartSensorSetting, and on failure leaves
 * it unchanged; either way NotifyStateChangeRunnable carries the result to the main thread.
 */
package app.bluetooth.device

import app.firmware.update.ResultCallback

class StateChangeCallback(
    private val headset: Headset,
    private val buttonFunction: Headset.ButtonFunction,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            Headset.applyButtonFunction(headset, buttonFunction)
        }

        headset.handler.post(NotifyStateChangeRunnable(this, value))
    }
}
