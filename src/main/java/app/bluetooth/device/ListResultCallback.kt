package app.bluetooth.device

import app.firmware.update.Callback2

/**
 * The list is stored on the headset before posting, so code running in the callback already sees
 * headset.results set to it.
 */
class ListResultCallback(
    private val headset: Headset,
    val callback: Callback2<List<*>>
) : Callback2<List<*>> {
    override fun onResult(list: List<*>) {
        headset.results = list
        headset.handler.post(NotifyListRunnable(this, list))
    }
}
