package app.bluetooth.device

/**
 * Delivers StateChangeCallback's result after the button function was stored. A null callback
 * drops it.
 */
class NotifyStateChangeRunnable(
    private val owner: StateChangeCallback,
    private val value: Boolean
) : Runnable {
    override fun run() {
        owner.callback?.onResult(value)
    }
}
