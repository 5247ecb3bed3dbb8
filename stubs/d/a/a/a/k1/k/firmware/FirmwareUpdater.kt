// PLACEHOLDER (compile level) for src/main/java/d/a/a/a/k1/k/firmware/FirmwareUpdater.kt (the GAIA
// firmware package), which needs the downloader of issue 12. Issue 12 builds the real file and
// deletes this one.
package d.a.a.a.k1.k.firmware

import android.content.Context
import app.bluetooth.device.Headset
import app.firmware.update.FirmwarePackage

class FirmwareUpdater : FirmwarePackage {
    var localFileName: String? = null
    override fun getSize(): Int? = null
    override fun getVersion(): String = ""
    override fun getLanguage(): Headset.Language = Headset.Language.English_US
    override fun isInstalled(context: Context): Boolean = false
    override fun install(context: Context, listener: FirmwarePackage.Listener) = listener.onStart()
    override fun isCompatible(headset: Headset): Boolean = false
    override fun getPayloadBuilder(): Headset.ButtonSide = Headset.ButtonSide.Left
}
