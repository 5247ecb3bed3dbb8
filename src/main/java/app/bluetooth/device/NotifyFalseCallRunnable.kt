/*
 * Reports false to the callback each time it runs; it carries no result of its own.
 */
package app.bluetooth.device

import app.firmware.update.ResultCallback

class NotifyFalseCallRunnable(
    private val callback: ResultCallback<Boolean>
) : Runnable {
    override fun run() {
        callback.onResult(false)
    }
}
