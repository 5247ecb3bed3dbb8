/*
 * Saves the list in headset.results on the calling thread, then posts it, so results is already
 * set when the callback runs.
 */
package app.bluetooth.device

import app.firmware.update.ResultCallback

class ListResultCallback(
    private val headset: Headset,
    val callback: ResultCallback<List<*>>
) : ResultCallback<List<*>> {
    override fun onResult(list: List<*>) {
        headset.results = list
        headset.handler.post(NotifyListRunnable(this, list))
    }
}
