/*
 * Posted by NotifyOwnerB after a successful result has set eqPreset; it does nothing when the
 * owner's callback is null.
 */
package app.bluetooth.device

class NotifyCallerRunnable(owner: Headset.NotifyOwnerB, flag: Boolean) : Runnable {
    private val owner: Headset.NotifyOwnerB
    private val value: Boolean

    init {
        this.value = flag
        this.owner = owner
    }

    override fun run() {
        owner.callback?.onResult(value)
    }
}
