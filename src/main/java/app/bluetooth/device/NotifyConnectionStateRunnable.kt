package app.bluetooth.device

/**
 * Delivers ConnectionStateCallback's result after the state was stored. A null callback drops it.
 */
class NotifyConnectionStateRunnable(
    private val owner: ConnectionStateCallback,
    private val value: Boolean
) : Runnable {
    override fun run() {
        owner.callback?.onResult(value)
    }
}
