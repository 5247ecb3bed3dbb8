package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Stores the new name once the headset confirms the rename, then posts the result.
 */
class RenameCallback(
    private val headset: Headset,
    private val name: String,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            Headset.setName(headset, name)
        }
        headset.handler.post { callback?.onResult(value) }
    }
}
