/*
 * On any response timeout, calls notifyError("Response Timeout") on the OTA object and ignores the
 * command bytes.
 */
package app.bluetooth.headset.core.firmware.lorvevel.update

import app.protocol.link.core.packet.callback.TimeoutCallback
import com.jalbebex.services.sdk.manufacturer.lorvevel153x.update.Lorvevel153xOTA

class OtaTimeoutListener(private val ota: Lorvevel153xOTA)
    : TimeoutCallback {
    override fun onTimeout(cmd: ByteArray) {
        ota.notifyError("Response Timeout")
    }
}
