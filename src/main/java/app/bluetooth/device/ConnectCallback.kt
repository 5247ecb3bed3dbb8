package app.bluetooth.device

import app.firmware.update.ResultCallback

/**
 * Records the chosen button side only on success. This requires headset.model to be set; if
 * it is null, the `!!` throws before anything is posted.
 */
class ConnectCallback(
    private val headset: Headset,
    private val buttonSide: Headset.ButtonSide,
    val callback: ResultCallback<Boolean>?
) : ResultCallback<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            headset.primaryButtonSide = buttonSide
            val device = headset.model!!
            // Products without separate sides keep both sides equal, so the secondary side follows
            // the primary.
            if (!device.isDualSided()) {
                headset.secondaryButtonSide = buttonSide
            }
        }

        // This is posted whether or not the change succeeded, so the caller always gets exactly
        // one result.
        headset.handler.post(NotifyOwnerCallbackRunnable(this, value))
    }
}
