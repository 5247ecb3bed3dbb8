/*
 * Posted by ForwardResultCallback after a successful result has set fmhLedEnabled through
 * applyEnabled; it skips a null callback.
 */
package app.bluetooth.device

class NotifyStateRunnable(owner: Headset.ForwardResultCallback, flag: Boolean) : Runnable {
    private val owner: Headset.ForwardResultCallback
    private val value: Boolean

    init {
        this.value = flag
        this.owner = owner
    }

    override fun run() {
        owner.callback?.onResult(value)
    }
}
