/*
 * Timeout callback that reports "Response Timeout" to the OTA object through notifyError, whatever
 * command timed out.
 */
package app.bluetooth.headset.core.firmware.lorvevel.update

import app.protocol.link.core.packet.callback.TimeoutCallback
import com.jalbebex.services.sdk.manufacturer.lorvevel153x.update.Lorvevel153xOTA

class OtaTimeoutHandler(private val ota: Lorvevel153xOTA) : TimeoutCallback {
    override fun onTimeout(cmd: ByteArray) {
        ota.notifyError("Response Timeout")
    }
}
