package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Stores the don/doff sensor states (mute the mic, transfer the call) once the headset confirms
 * them, then posts the result.
 */
class SettingChangeCallback(
    private val headset: Headset,
    private val muteCall: Boolean,
    private val transferCall: Boolean,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            Headset.setLeftDonDoff(headset, muteCall)
            Headset.setRightDonDoff(headset, transferCall)
        }
        headset.handler.post { callback?.onResult(value) }
    }
}
