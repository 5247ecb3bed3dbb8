/*
 * Posted by BoolCallback; when run, it hands the captured flag to that owner's callback.
 */
package app.bluetooth.device

class NotifyBoolRunnable(owner: BoolCallback, flag: Boolean) : Runnable {
    private val owner: BoolCallback
    private val value: Boolean

    init {
        this.value = flag
        this.owner = owner
    }

    override fun run() {
        owner.callback.onResult(value)
    }
}
