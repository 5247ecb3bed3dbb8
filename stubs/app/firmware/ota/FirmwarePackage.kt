// PLACEHOLDER (compile level) for src/main/java/app/firmware/ota/FirmwarePackage.kt (the v1
// firmware package), which needs the downloader of issue 12. Issue 12 builds the real file and
// deletes this one.
package app.firmware.ota

import android.content.Context
import app.bluetooth.device.Headset
import app.firmware.update.FirmwarePackage.Listener

class FirmwarePackage : app.firmware.update.FirmwarePackage {
    var primaryImage: ByteArray? = null
    var secondaryImage: ByteArray? = null
    override fun getSize(): Int? = null
    override fun getVersion(): String = ""
    override fun getLanguage(): Headset.Language = Headset.Language.English_US
    override fun isInstalled(context: Context): Boolean = false
    override fun install(context: Context, listener: Listener) = listener.onStart()
    override fun isCompatible(headset: Headset): Boolean = false
    override fun getPayloadBuilder(): Headset.ButtonSide = Headset.ButtonSide.Left
}
