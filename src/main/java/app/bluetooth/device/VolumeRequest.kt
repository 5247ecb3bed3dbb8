package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Stores the voice-prompt volume once the headset confirms it, then posts the result.
 */
class VolumeRequest(
    private val headset: Headset,
    private val volume: Int,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            headset.vpVolume = volume
        }
        headset.handler.post { callback?.onResult(value) }
    }
}
