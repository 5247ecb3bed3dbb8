/*
 * Posted by NotifyOwnerA once ancSetting is updated on success; it reads the owner's callback when
 * it runs and skips it if null.
 */
package app.bluetooth.device

class NotifyOwnerRunnable(owner: Headset.NotifyOwnerA, flag: Boolean) : Runnable {
    private val owner: Headset.NotifyOwnerA
    private val value: Boolean

    init {
        this.value = flag
        this.owner = owner
    }

    override fun run() {
        val cb = owner.callback
        cb?.onResult(value)
    }
}
