/*
 * Describes an installable firmware package: its version, language, optional size, a compatibility
 * check against a headset and an install step. install reports progress percentages and then
 * success or failure through Listener. The package is Serializable.
 */
package app.firmware.update

import android.content.Context
import app.bluetooth.device.Headset
import java.io.Serializable

interface FirmwarePackage : Serializable {
    val size: Int?
    val version: String
    val language: Headset.Language
    fun isInstalled(context: Context): Boolean
    fun install(context: Context, listener: Listener)
    fun isCompatible(headset: Headset): Boolean
    val payloadBuilder: Headset.ButtonSide

    interface Listener {
        fun onFailed()
        fun onProgress(percentage: Int)
        fun onComplete()
    }
}
