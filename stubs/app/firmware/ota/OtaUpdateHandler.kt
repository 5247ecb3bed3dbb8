// PLACEHOLDER (compile level) for src/main/java/app/firmware/ota/OtaUpdateHandler.kt (the v1 update
// session), which needs the update service and the v1 update steps of issue 12: the link
// (flashState), the package, the engine and the cancel flag the v1 controller sets. Issue 12 builds
// the real file (with these members) and deletes this one.
package app.firmware.ota

import android.content.Context
import app.firmware.listeners.UpdateListenerRegistry
import app.link.SppLinkManager
import app.link.ota.OtaController

class OtaUpdateHandler(private val context: Context) {
    var updateController: OtaController? = null
    var flashState: SppLinkManager? = null
    var firmwarePackage: FirmwarePackage? = null
    var cancelRequested = false

    fun log(msg: String) {
        UpdateListenerRegistry.notifyLog(msg)
    }
}
