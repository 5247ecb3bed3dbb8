/*
 * Used by Headset.setTileEnabled: on success it writes enabled to tileEnabled, and on failure
 * leaves it alone; either way the result is then posted to the main thread.
 */
package app.bluetooth.device

import app.firmware.update.ResultCallback

class ConnectionStateCallback(
    private val headset: Headset,
    private val enabled: Boolean,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            Headset.applyConnectionState(headset, enabled)
        }
        headset.handler.post(NotifyConnectionStateRunnable(this, value))
    }
}
