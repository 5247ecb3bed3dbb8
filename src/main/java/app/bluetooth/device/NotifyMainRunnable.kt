/*
 * Posted by NotifyOwnerC after a successful result has set muteTimer; it skips a null callback.
 */
package app.bluetooth.device

class NotifyMainRunnable(owner: Headset.NotifyOwnerC, flag: Boolean) : Runnable {
    private val owner: Headset.NotifyOwnerC
    private val value = flag

    init {
        this.owner = owner
    }

    override fun run() {
        owner.callback?.onResult(value)
    }
}
