package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Stores when Open Mic acts (playing or paused) once the headset confirms it, then posts the result.
 */
class SetPlaybackCallback(
    private val headset: Headset,
    private val state: Headset.PlaybackState,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            headset.playbackState = state
        }
        headset.handler.post { callback?.onResult(value) }
    }
}
