package app.bluetooth.device

import app.firmware.update.Callback2

/**
 * Records the chosen button side only on success. This requires headset.productType to be set; if
 * it is null, the `!!` throws before anything is posted.
 */
class ConnectCallback(
    private val headset: Headset,
    private val buttonSide: Headset.ButtonSide,
    val callback: Callback2<Boolean>?
) : Callback2<Boolean> {
    override fun onResult(value: Boolean) {
        if (value) {
            headset.primaryButtonSide = buttonSide
            val device = headset.productType!!
            // Products without separate sides keep both sides equal, so the secondary side follows
            // the primary.
            if (!device.hasSeparateSides()) {
                headset.secondaryButtonSide = buttonSide
            }
        }

        // This is posted whether or not the change succeeded, so the caller always gets exactly
        // one result.
        headset.handler.post(NotifyOwnerCallbackRunnable(this, value))
    }
}
