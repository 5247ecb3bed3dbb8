/*
 * Posts a controller's Boolean result to the headset's main thread without storing anything on the
 * headset; NotifyFlagRunnable delivers it.
 */
package app.bluetooth.device

import app.firmware.update.ResultCallback

class BoolForwardCallback(
    private val headset: Headset,
    val callback: ResultCallback<Boolean>
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        headset.handler.post(NotifyFlagRunnable(this, value))
    }
}
