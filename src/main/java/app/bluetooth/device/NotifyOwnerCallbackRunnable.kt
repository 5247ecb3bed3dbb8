package app.bluetooth.device

/**
 * Runs after ConnectCallback has updated the button sides. It does nothing when that callback's
 * ResultCallback is null.
 */
class NotifyOwnerCallbackRunnable(owner: ConnectCallback, flag: Boolean) : Runnable {
    private val owner: ConnectCallback
    private val value: Boolean

    init {
        this.value = flag
        this.owner = owner
    }

    override fun run() {
        owner.callback?.onResult(value)
    }
}
