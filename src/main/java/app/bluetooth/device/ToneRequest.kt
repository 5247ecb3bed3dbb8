package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Stores the SCO tone state once the headset confirms it, then posts the result.
 */
class ToneRequest(
    private val headset: Headset,
    private val enabled: Boolean,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            Headset.setScoTone(headset, enabled)
        }
        headset.handler.post { callback?.onResult(value) }
    }
}
