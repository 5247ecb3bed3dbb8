package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Stores the ANC auto-off timeout once the headset confirms it, then posts the result.
 */
class TimeoutRequest(
    private val headset: Headset,
    private val minutes: Int,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            headset.ancTimeout = minutes
        }
        headset.handler.post { callback?.onResult(value) }
    }
}
