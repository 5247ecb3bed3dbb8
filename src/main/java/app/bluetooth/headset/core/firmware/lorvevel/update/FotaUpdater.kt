/*
 * Represents one firmware package made of two files, a fota bin and an fs bin, and downloads them
 * into the app's files folder. Callers set the lateinit fields, both URLs and the expected CRC32
 * and SHA-256 strings before calling install. install deletes earlier copies and starts both
 * downloads in parallel with one shared callback. binPath and fsPath are recorded only after both
 * files pass their checks, and isInstalled then reports whether both recorded files still exist.
 */
package app.bluetooth.headset.core.firmware.lorvevel.update

import android.content.Context
import android.text.TextUtils
import app.bluetooth.device.Headset
import app.firmware.update.FirmwarePackage
import app.device.settings.v2.LorvevelDeviceManager
import app.bluetooth.device.Headset.ButtonSide
import app.bluetooth.device.Headset.DeviceModel
import app.bluetooth.device.Headset.Language
import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.FileUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

class FotaUpdater : FirmwarePackage {
    /**
     * Backed by the forward field, so this is never null.
     */
    override val size: Int?
        get() = forward

    override val payloadBuilder: ButtonSide
        get() = mMaster

    override val language: Language
        get() = mLanguage

    override val version: String
        get() = mVersion

    /**
     * Accepts every headset without looking at it.
     */
    override fun isCompatible(device: Headset): Boolean {
        return true
    }

    override fun isInstalled(context: Context): Boolean {
        // False until an install has verified both files, and false again if either file has since
        // been removed.
        if (TextUtils.isEmpty(binPath) || TextUtils.isEmpty(fsPath)) return false
        val binFile = File(binPath!!)
        val fsFile = File(fsPath!!)
        return binFile.exists() && fsFile.exists()
    }

    override fun install(context: Context, listener: FirmwarePackage.Listener) {
        // Every progress and result call goes through this wrapper, because the OkHttp callbacks
        // below run on OkHttp's own threads.
        val listener = app.firmware.download.MainThreadListener(listener)
        val folder = context.filesDir.path
        // A language missing from languageCodes throws at the !! below. Otherwise its first two
        // bytes, written as hex, form the language part of the file name.
        val languageStringDecimal =
            LorvevelDeviceManager.languageCodes[mLanguage]
        val binPart1 = BluetoothUtils.hexStringToBytes(
            Integer.toHexString(
                languageStringDecimal!!
            ), false
        )
        val x = BluetoothUtils.toHexString(byteArrayOf(binPart1[0], binPart1[1]), false)
        // Name pattern: /<mType bytes as hex>_<version>_<mMaster.encode(mType)>_<language
        // hex>_fota.bin.
        val binRelPath =
            "/" + BluetoothUtils.toHexString(mType.toBytes(), false) + "_" + mVersion + "_" + mMaster.encode(
                mType
            ) + "_" + x + "_fota.bin"
        // Same derivation as x, giving the language part of the fs file name.
        val binPart2 = BluetoothUtils.hexStringToBytes(
            Integer.toHexString(
                LorvevelDeviceManager.languageCodes[mLanguage]!!
            ), false
        )
        val binary = BluetoothUtils.toHexString(
            byteArrayOf(binPart2[0], binPart2[1]),
            false
        )
        // Identical to the bin name except for the _fs.bin ending.
        val fsRelPath =
            "/" + BluetoothUtils.toHexString(mType.toBytes(), false) + "_" + mVersion + "_" + mMaster.encode(
                mType
            ) + "_" + binary + "_fs.bin"
        val binFile = File("$folder$binRelPath")
        val fsFile = File("$folder$fsRelPath")
        // Old files and paths are cleared first, so isInstalled reports false from here until both
        // new downloads verify.
        if (binFile.exists()) binFile.delete()
        if (fsFile.exists()) fsFile.delete()
        binPath = null
        fsPath = null
        // progress rises by 50 per finished download, to 100. counter holds the number of
        // downloads still pending, and a failure sets it to -1.
        val progress = AtomicInteger(0)
        val counter = AtomicInteger(2)
        // Shared by both downloads: each one adds half of the progress, the files are checked after the second
        val callback: Callback = object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // A non-2xx reply is handled like a network error, so it is reported at most once.
                if (!response.isSuccessful) return onFailure(call, IOException("HTTP " + response.code()))
                // The destination file comes from the request tag, which lets one callback serve
                // both downloads. The whole body is read into memory before writing.
                call.request().tag(File::class.java)!!.writeBytes(response.body()!!.bytes())
                listener.onProgress(progress.addAndGet(50))
                // Only the download that brings counter from 1 to 0 runs the checks. If the other
                // download already failed, counter is -1, this gives -2, and nothing is verified.
                if (counter.decrementAndGet() == 0) {
                    val binData = FileUtils.readFileBytes(binFile.absolutePath)
                    val fsData = FileUtils.readFileBytes(fsFile.absolutePath)
                    if (FileUtils.verifyCrc32(
                            binData,
                            binCrc
                        ) && FileUtils.verifyCrc32(fsData, fsCrc)
                        && FileUtils.verifySha256(binData, binSha)
                        && FileUtils.verifySha256(fsData, fsSha)
                    ) {
                        // The paths are set only here, after all four checksum checks pass.
                        binPath = binFile.absolutePath
                        fsPath = fsFile.absolutePath
                        listener.onComplete()
                    } else {
                        // On a checksum mismatch, as on a download error, the listener gets
                        // onFailed, not onComplete.
                        listener.onFailed()
                    }
                }
            }

            // Only the first failed download is reported, and it stops the checks.
            override fun onFailure(call: Call, e: IOException) {
                // If bin succeeds first (counter 1) and fs then fails, getAndSet returns 1 and
                // onFailed is sent. A second failure sees -1 and stays silent.
                if (counter.getAndSet(-1) > 0) listener.onFailed()
            }
        }
        // Both requests run asynchronously, each on its own OkHttpClient. binUrl and fsUrl must be
        // non-null here or the !! throws.
        OkHttpClient().newCall(Request.Builder().url(binUrl!!).tag(File::class.java, binFile).build()).enqueue(
            callback
        )
        OkHttpClient().newCall(Request.Builder().url(fsUrl!!).tag(File::class.java, fsFile).build()).enqueue(
            callback
        )
    }

    /**
     * mType, mMaster, mLanguage and mVersion must be set before install or the getters are used,
     * or access throws UninitializedPropertyAccessException.
     */
    lateinit var mType: DeviceModel

    lateinit var mMaster: ButtonSide

    lateinit var mLanguage: Language

    lateinit var mVersion: String

    @JvmField
    var binUrl: String? = null

    @JvmField
    var fsUrl: String? = null

    /**
     * Written only by a successful install, and read by isInstalled.
     */
    var binPath: String? = null

    var fsPath: String? = null

    /**
     * Expected checksums passed to FileUtils.verifyCrc32 and verifySha256 for each file.
     */
    @JvmField
    var binCrc: String? = null

    @JvmField
    var fsCrc: String? = null

    @JvmField
    var binSha: String? = null

    @JvmField
    var fsSha: String? = null

    /**
     * Exposed through the size property.
     */
    @JvmField
    var forward = 0
}
