/*
 * Describes one downloadable firmware image and fetches it for a headset. install builds a local
 * file name from model, version, primary side and language, deletes any earlier file with that
 * name, then downloads baseUrl with OkHttp. The response body is written to disk and checked by
 * CRC32 and SHA-256 before localFileName is recorded, and isInstalled depends on that field.
 * Results reach the caller's listener wrapped in MainThreadListener.
 */
package d.a.a.a.k1.k.firmware

import android.content.Context
import android.text.TextUtils
import app.bluetooth.device.Headset
import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.FileUtils
import app.command.GaiaDeviceManager
import app.firmware.update.FirmwarePackage
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

class FirmwareUpdater : FirmwarePackage {

    override lateinit var language: Headset.Language
    override lateinit var version: String
    lateinit var type: Headset.DeviceModel
    lateinit var master: Headset.ButtonSide
    @JvmField var signature: String? = null
    @JvmField var baseUrl: String? = null
    @JvmField var checksum: String? = null

    @JvmField var hardwareId: Int = 0
    var localFileName: String? = null

    /**
     * size reports hardwareId, not a byte count of the image.
     */
    override val size: Int
        get() = hardwareId

    override val payloadBuilder: Headset.ButtonSide
        get() = master

    override fun isInstalled(context: Context): Boolean {
        // False when no name is recorded; otherwise the name, which starts with "/", is appended
        // straight to the files directory path.
        return if (TextUtils.isEmpty(localFileName)) {
            false
        } else File(context.filesDir.toString() + localFileName!!).exists()

    }

    override fun isCompatible(device: Headset): Boolean {
        var compatible = true

        // Single-sided headsets accept any package; otherwise master must equal the headset's
        // side.
        if (!device.hasSingleSide()) {
            compatible = master == device.side
        }

        return compatible
    }

    override fun install(context: Context, callback: FirmwarePackage.Listener) {
        val callback = app.firmware.download.MainThreadListener(callback)
        val destinationFolder = context.filesDir.path
        val supportedDevices = GaiaDeviceManager.languageCodes
        // language must have an id in languageCodes, or the !! below throws; the first two bytes
        // of its hex form make the name's language part.
        val pid = supportedDevices[language]
        val languageCode = Integer.toHexString(pid!!)
        val languageCodeBytes = BluetoothUtils.hexStringToBytes(languageCode, false)
        // file name: /<type>_<version>_<master>_<language>.bin
        val modifiedName = StringBuilder("/")
            .append(BluetoothUtils.toHexString(type.toBytes(), false)).append("_")
            .append(version).append("_")
            .append(master.encode(type)).append("_")
            .append(BluetoothUtils.toHexString(
                byteArrayOf(languageCodeBytes[0], languageCodeBytes[1]),
                false)).append(".bin")
            .toString()

        val file = File(destinationFolder + modifiedName)

        // An earlier download at the same path is removed before fetching again.
        if (file.exists()) {
            file.delete()
        }

        // Clearing the name makes isInstalled false until the new file passes its checks in
        // onComplete.
        localFileName = null
        val downloadCallback = FirmwareDownloadCallback(callback, file, modifiedName)
        // baseUrl must be set; OkHttp runs the call asynchronously and hands its result to the
        // adapter below.
        val request = Request.Builder().url(baseUrl!!).build()
        val downloadHandler = OkHttpClient().newCall(request)
        downloadHandler.enqueue(DownloadCallbackAdapter(downloadCallback))
    }

    private class DownloadCallbackAdapter(private val callback: FirmwareDownloadCallback) : Callback {
        override fun onResponse(call: Call, response: Response) {
            // A status outside 200 to 299 is routed to onFailure, so the listener sees onFailed.
            if (!response.isSuccessful) return onFailure(call, IOException("HTTP " + response.code()))
            // The whole body is held in memory and written at once, so progress is reported a
            // single time, at 100.
            callback.file.writeBytes(response.body()!!.bytes())
            callback.onProgress(100)
            callback.onComplete()
        }
        /**
         * A download error is reported through onFailed, the same as a failed check.
         */
        override fun onFailure(call: Call, e: IOException) = callback.listener.onFailed()
    }

    /**
     * Inner, so onComplete can read checksum and signature and set localFileName on the owning
     * package.
     */
    private inner class FirmwareDownloadCallback(internal val listener: FirmwarePackage.Listener,
                                                 internal val file: File,
                                                 internal val fileName: String) : FirmwarePackage.Listener {

        /**
         * Integer division by 100 means 100 reaches the listener as 1 and 50 as 0.
         */
        override fun onProgress(progress: Int) = listener.onProgress(progress / 100)

        override fun onComplete() {
            val firmwareBytes = FileUtils.readFileBytes(file.absolutePath)

            // Both checks must pass; only then is the name recorded and success reported, else
            // onFailed.
            if (FileUtils.verifyCrc32(firmwareBytes, checksum) && FileUtils.verifySha256(firmwareBytes, signature)) {
                localFileName = fileName
                listener.onComplete()
            } else {
                listener.onFailed()
            }
        }

        override fun onFailed() {
            this.listener.onFailed()
        }

    }

}
