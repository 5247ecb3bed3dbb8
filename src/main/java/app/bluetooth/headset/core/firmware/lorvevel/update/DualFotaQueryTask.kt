/*
 * When run, calls queryDualFotaInfo on the OTA object's mOtaMgr, and does nothing while that field
 * is null.
 */
package app.bluetooth.headset.core.firmware.lorvevel.update

import com.jalbebex.services.sdk.manufacturer.lorvevel153x.update.Lorvevel153xOTA

class DualFotaQueryTask(private val ota: Lorvevel153xOTA)
    : Runnable {
    override fun run() {
        ota.mOtaMgr?.queryDualFotaInfo()
    }
}
