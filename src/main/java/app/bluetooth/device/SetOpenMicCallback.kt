package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Stores the Open Mic on/off state once the headset confirms it, then posts the result.
 */
class SetOpenMicCallback(
    private val headset: Headset,
    private val enabled: Boolean,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            Headset.setOpenMicEnabled(headset, enabled)
        }
        headset.handler.post { callback?.onResult(value) }
    }
}
