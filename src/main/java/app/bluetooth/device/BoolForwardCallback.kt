package app.bluetooth.device

import app.firmware.update.Callback2

class BoolForwardCallback(
    private val headset: Headset,
    val callback: Callback2<Boolean>
) : Callback2<Boolean> {
    override fun onResult(value: Boolean) {
        headset.handler.post(NotifyFlagRunnable(this, value))
    }
}
