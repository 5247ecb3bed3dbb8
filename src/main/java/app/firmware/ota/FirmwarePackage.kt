/*
 * Describes one downloadable firmware pair, a bootcode and an internal bin, for a headset model,
 * version, master side and language. install builds both local file names from those fields,
 * deletes old copies, then downloads the two URLs in parallel through one shared OkHttp callback.
 * Only after both downloads finish and pass CRC32 and SHA-256 checks are bootcodeFileName and
 * binFileName set, and isInstalled relies on those fields plus the files' presence. isCompatible
 * matches the package to a headset by side.
 */
package app.firmware.ota

import android.content.Context
import android.text.TextUtils
import app.bluetooth.device.Headset
import app.bluetooth.device.Headset.ButtonSide
import app.bluetooth.device.Headset.DeviceModel
import app.bluetooth.device.Headset.Language
import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.FileUtils
import app.device.lorvevel.LorvevelDeviceManager
import app.firmware.update.FirmwarePackage as UpdatePackage
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

class FirmwarePackage : UpdatePackage {

    lateinit var type: DeviceModel
    lateinit override var version: String
    lateinit var master: ButtonSide
    lateinit override var language: Language
    /**
     * Both URLs must be set before install, which dereferences them with !! when building the
     * requests.
     */
    @JvmField var bootcodeUrl: String? = null
    @JvmField var binUrl: String? = null
    /**
     * These stay null until a verified install succeeds, and isInstalled treats null or empty as
     * not installed.
     */
    var bootcodeFileName: String? = null
    var binFileName: String? = null
    /**
     * These are the expected CRC32 and SHA-256 values, checked against the downloaded bytes once
     * both downloads end.
     */
    @JvmField var bootcodeChecksum: String? = null
    @JvmField var binChecksum: String? = null
    @JvmField var bootcodeSignature: String? = null
    @JvmField var binSignature: String? = null
    @JvmField var priority: Int = 0

    override val payloadBuilder: ButtonSide
        get() = master

    override val size: Int?
        get() = priority

    override fun install(context: Context, callback: UpdatePackage.Listener) {
        // OkHttp runs enqueued callbacks on background threads, and every event below goes through
        // this wrapper rather than the raw listener.
        val callback = app.firmware.download.MainThreadListener(callback)
        // Form absolute file path
        val firmwareStorageDir = context.filesDir
        val firmwarePath = firmwareStorageDir.path

        // language needs an entry in languageCodes or !! throws, and indexing [1] below requires
        // the hex conversion to yield at least two bytes.
        val languageLorvevel = LorvevelDeviceManager.languageCodes[language]!!
        val languageHexStr = Integer.toHexString(languageLorvevel)
        val languageHexBytes = BluetoothUtils.hexStringToBytes(languageHexStr, false)

        // The name is /<model hex>_<version>_<master encoding>_<language hex>_bootcode.bin,
        // appended to the files directory path.
        val bootCodeName: String = "/" + BluetoothUtils.toHexString(
            type.toBytes(),
            false
        ) + "_" + version + "_" + master.encode(type) + "_" + BluetoothUtils.toHexString(byteArrayOf(languageHexBytes[0], languageHexBytes[1]), false) + "_bootcode.bin"

        // These are the same language bytes, so the two names differ only in their suffix.
        val languageLorvevel2 = LorvevelDeviceManager.languageCodes[language]!!
        val languageHexStr2 = Integer.toHexString(languageLorvevel2)
        val languageHexBytes2 = BluetoothUtils.hexStringToBytes(languageHexStr2, false)

        val internalBinName: String = "/" + BluetoothUtils.toHexString(
            type.toBytes(),
            false
        ) + "_" + version + "_" + master.encode(type) + "_" + BluetoothUtils.toHexString(byteArrayOf(languageHexBytes2[0], languageHexBytes2[1]), false) + "_internal.bin"

        // Check if both the local bootcode & local internal bin exists in local storage, if exists -> delete them
        val bootCodeFile = File(firmwarePath + bootCodeName)
        val internalBinFile = File(firmwarePath + internalBinName)

        if (bootCodeFile.exists()) {
            bootCodeFile.delete()
        }
        if (internalBinFile.exists()) {
            internalBinFile.delete()
        }

        // Clearing them makes isInstalled return false while this install runs or if it fails.
        bootcodeFileName = null
        binFileName = null

        // Download bootcode and internalBin in a callback
        val progress = AtomicInteger(0)                                  // Status of the download
        // Counts down from 2 as downloads finish; onFailure sets it to -1, after which
        // decrementAndGet never reaches 0, so a late success cannot start verification.
        val remainingDownloads = AtomicInteger(2)               // bootcode and bin downloads still pending

        val listener: Callback = object : Callback {
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) return onFailure(call, IOException("HTTP " + response.code()))
                // The destination File rides on the request tag, so one callback serves both
                // downloads and writes each body to its own file.
                call.request().tag(File::class.java)!!.writeBytes(response.body()!!.bytes())
                // The first finished download reports 50 and the second 100, in either order, and
                // a success still reports progress after the other download failed.
                callback.onProgress(progress.addAndGet(50))   // total 50 + 50 = 100
                if (remainingDownloads.decrementAndGet() == 0) {
                    // Validate the bootcode and binUrl based on Signature's and Checksum's
                    val bootBytes = FileUtils.readFileBytes(bootCodeFile.absolutePath)
                    val binBytes = FileUtils.readFileBytes(internalBinFile.absolutePath)

                    // All four checks must pass, and a mismatch gives a single onFailed that does
                    // not say which check failed.
                    if (FileUtils.verifyCrc32(bootBytes, bootcodeChecksum)
                        && FileUtils.verifyCrc32(binBytes, binChecksum)
                        && FileUtils.verifySha256(bootBytes, bootcodeSignature)
                        && FileUtils.verifySha256(binBytes, binSignature)
                    ) {
                        // Verification & Validation successful
                        this@FirmwarePackage.bootcodeFileName = bootCodeName
                        this@FirmwarePackage.binFileName = internalBinName
                        callback.onComplete()
                    } else {
                        // verification / Validation failed
                        callback.onFailed()
                    }
                }
            }

            // A download error goes through callback.onFailed(), the same path as failed
            // verification. Only the first error is reported, and it stops the verification.
            override fun onFailure(call: Call, e: IOException) {
                // getAndSet returns the old count, which is positive only on the first failure and
                // -1 on any later one.
                if (remainingDownloads.getAndSet(-1) > 0) callback.onFailed()
            }
        }

        // Download Bootcode
        val bootcodeRequest = Request.Builder().url(bootcodeUrl!!).tag(File::class.java, bootCodeFile).build()
        // Each download gets its own OkHttpClient, and both calls are enqueued at once.
        val downloader = OkHttpClient().newCall(bootcodeRequest)
        downloader.enqueue(listener)

        // Download Internal Bin
        val binRequest = Request.Builder().url(binUrl!!).tag(File::class.java, internalBinFile).build()
        val downloader2 = OkHttpClient().newCall(binRequest)
        downloader2.enqueue(listener)
    }

    override fun isInstalled(context: Context): Boolean {
        if (!TextUtils.isEmpty(bootcodeFileName)
            && !TextUtils.isEmpty(binFileName)
        ) {

            // Because the stored name starts with '/', this rebuilds the same paths that install
            // wrote.
            val bootCodeFile = File(context.filesDir.toString() + bootcodeFileName!!)
            val internalBinFile = File(context.filesDir.toString() + binFileName!!)

            return bootCodeFile.exists()
                    && internalBinFile.exists()
        }

        return false
    }

    override fun isCompatible(device: Headset): Boolean {
        return if (!device.hasSingleSide()) {
            master.equals(device.side)
        } else true
    }

}
