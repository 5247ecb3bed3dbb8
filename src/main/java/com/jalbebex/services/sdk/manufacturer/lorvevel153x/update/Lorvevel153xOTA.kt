/*
 * Turns OTA warnings and errors into log lines sent through UpdateListenerRegistry. On an error it
 * also cancels pending main-thread work, removes the "ota" entries from mLorvevelLink and clears
 * the companion-level updateRunning flag. mSppListener asks mOtaMgr for dual FOTA info again.
 * mOtaMgr and mLorvevelLink both start null, so these steps do nothing until they are assigned.
 */
package com.jalbebex.services.sdk.manufacturer.lorvevel153x.update

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.lorvevel.android.lib153x.fota.Lorvevel153xMceRaceOtaMgr

import com.chipset.bluetooth.sdk.fota.OtaCallback
import com.chipset.bluetooth.sdk.fota.settings.FotaSettings
import app.firmware.listeners.UpdateListenerRegistry
import com.headset.services.sdk.manufacturer.UpdateReporter
import app.bluetooth.headset.core.firmware.lorvevel.update.FotaUpdater

class Lorvevel153xOTA(mContext: Context) : UpdateReporter, OtaCallback {

    var mOtaMgr: Lorvevel153xMceRaceOtaMgr? = null
    var mLorvevelLink: d.c.a.b.d.a? = null
    private val mFotaSettings = FotaSettings()
    private var completedTasksInStage: Int = 0
    private var totalTasksInStage: Int = 1
    var isPerformingFinalQuery: Boolean = false

    var mFirmware: FotaUpdater? = null

    var handler = Handler(Looper.getMainLooper())


    /**
     * Catches any exception from the registry so that logging cannot abort the OTA callback that
     * called it.
     */
    fun logOta(msg: String) {
        try {
            UpdateListenerRegistry.notifyLog(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun notifyError(error: String) {

        // Passing null matches every token, so all pending runnables and messages on the
        // main-thread handler are dropped.
        handler.removeCallbacksAndMessages(null)

        // remove message listener
        mLorvevelLink?.let { it.f.remove("ota") }

        // remove connect status listener
        mLorvevelLink?.let { it.g.remove("ota") }

        updateRunning = false
        logOta("OTA Failure: $error")
    }


    override fun notifyWarning(errorMsg: String) {
        logOta("OTA Warning: $errorMsg")
    }

    companion object {

        var updateRunning = false

    }

    // SPP listener
    val mSppListener: d.c.a.b.d.e.a = object : d.c.a.b.d.e.a {

        // Only this callback does any work, and only once mOtaMgr is set; the other three are
        // empty.
        override fun a(s: String?) {
            mOtaMgr?.queryDualFotaInfo()
        }

        override fun b() {
        }

        override fun c() {
        }

        override fun a() {
        }
    }

}
