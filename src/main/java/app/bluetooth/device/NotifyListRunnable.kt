/*
 * Delivers to ListResultCallback's callback the same list it stored in headset.results.
 */
package app.bluetooth.device

class NotifyListRunnable(
    private val owner: ListResultCallback,
    private val list: List<*>
) : Runnable {
    override fun run() {
        owner.callback.onResult(list)
    }
}
