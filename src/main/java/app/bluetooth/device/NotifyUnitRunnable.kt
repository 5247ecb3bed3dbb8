/*
 * Posted by NotifyOwnerD after a successful result has set touchTimeout; because that callback is
 * non-null, it is always called.
 */
package app.bluetooth.device

class NotifyUnitRunnable(owner: Headset.NotifyOwnerD, flag: Boolean) : Runnable {
    private val owner: Headset.NotifyOwnerD
    private val value: Boolean

    init {
        this.value = flag
        this.owner = owner
    }

    override fun run() {
        owner.callback.onResult(value)
    }
}
