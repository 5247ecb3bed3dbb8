/*
 * BoolForwardCallback's posted step: gives the held result to that owner's callback.
 */
package app.bluetooth.device

class NotifyFlagRunnable(
    private val owner: BoolForwardCallback,
    private val value: Boolean
) : Runnable {
    override fun run() {
        owner.callback.onResult(value)
    }
}
