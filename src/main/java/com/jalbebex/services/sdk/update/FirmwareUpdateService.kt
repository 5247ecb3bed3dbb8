/*
 * Runs a firmware update as a foreground service that is driven by intents sent from the companion
 * functions. START stores the firmware packages and notification texts, posts the notification and
 * registers the service as a PltListener. Device callbacks then create an updater for the device
 * model and start it. The updater reports back through the Listener methods, which refresh the
 * notification, forward events to the static listener and, on finish or failure, record lastResult
 * and tear the update down. The updating flag, the updater and lastResult live in the companion,
 * so reportStatus can replay state to a client that reattaches.
 */
package com.jalbebex.services.sdk.update

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import app.bluetooth.device.PltListener
import app.bluetooth.device.PltDeviceManager
import app.bluetooth.device.Headset
import app.firmware.listeners.UpdateListenerRegistry
import app.firmware.update.FirmwarePackage
import app.firmware.update.FirmwareUpdater

import java.io.Serializable

/**
 * Service which performs firmware update. Logging is done via this class. All logs are also kept in memory and can be requested with [getLogMessages] method.
 */
class FirmwareUpdateService : Service(), PltListener, FirmwareUpdater.Listener {

    /**
     * reportStatus treats Failed and Finished as terminal and replays them differently from the
     * in-progress stages.
     */
    enum class UpdateStage { Prepare, UpdateFirst, ReconnectFirst, RoleSwitchFirst, UpdateSecond, ReconnectSecond, RoleSwitchSecond, Finished, Failed }
    enum class FailureReason { DownloadFailed, UpdateFailed, InvalidFirmware, ReconnectFailed }

    interface UpdateListener {
        fun onStageProgress(stage: UpdateStage, progress: Int)
        fun onStageFailed(lastStage: UpdateStage, reason: FailureReason)
        fun onUpdateCompleted()
    }

    /**
     * The state kept here is static, so it outlives any single service instance; instance points
     * at whichever service was constructed last.
     */
    companion object launcher {
        private var instance: FirmwareUpdateService? = null
        private var updating = false
        private var updater: FirmwareUpdater? = null
        private var lastResult: Boolean? = null
        @JvmField var listener: UpdateListener? = null

        /**
         * The same id is used for startForeground and for every later notify, so each update
         * replaces one notification, and cancelNotification removes it.
         */
        private const val NOTIFICATION_ID = 0x1234
        private const val ACTION_START = "com.jalbebex.services.sdk.service.update.START"
        private const val ACTION_STOP = "com.jalbebex.services.sdk.service.update.STOP"
        private const val ACTION_RESTART = "com.jalbebex.services.sdk.service.update.RESET"

        //region intent extras
        private const val EXTRA_ICON = "com.jalbebex.services.sdk.service.update.EXTRA_ICON"
        private const val EXTRA_TITLE = "com.jalbebex.services.sdk.service.update.EXTRA_TITLE"
        private const val EXTRA_PROGRESS_TEXT = "com.jalbebex.services.sdk.service.update.EXTRA_PROGRESS_TEXT"
        private const val EXTRA_SUCCESS_TEXT = "com.jalbebex.services.sdk.service.update.EXTRA_SUCCESS_TEXT"
        private const val EXTRA_FAILURE_TEXT = "com.jalbebex.services.sdk.service.update.EXTRA_FAILURE_TEXT"
        private const val EXTRA_CANCEL_TEXT = "com.jalbebex.services.sdk.service.update.EXTRA_CANCEL_TEXT"
        private const val EXTRA_FIRMWARES = "com.jalbebex.services.sdk.service.update.EXTRA_FIRMWARES"
        private const val EXTRA_NOTIFICATION_CHANNEL_ID = "com.jalbebex.services.sdk.service.update.EXTRA_NOTIFICATION_CHANNEL_ID"
        private const val EXTRA_PENDING_INTENT = "com.jalbebex.services.sdk.service.update.EXTRA_PENDING_INTENT"
        //endregion

        /**
         * Requests the service to reset its update state.
         */
        fun requestReset(context: Context) {
            // startService creates the service if needed and delivers the action to
            // onStartCommand. The reset runs there, even while an update is in progress.
            context.startService(Intent(ACTION_RESTART, null, context, FirmwareUpdateService::class.java))
        }

        /**
         * Requests firmware updater to stop it's work.
         */
        fun requestStop(context: Context) {
            context.startService(Intent(ACTION_STOP, null, context, FirmwareUpdateService::class.java))
        }

        /**
         * Requests to start the firmware updater.
         */
        fun startUpdate(context: Context, firmwarePackages: Array<FirmwarePackage>, params: NotificationParams) {
            // Every string extra is read back with !! on START, so all NotificationParams values
            // must be present. The array is passed as a Serializable and cast back on arrival.
            context.startService(Intent(ACTION_START, null, context, FirmwareUpdateService::class.java)
                    .putExtra(EXTRA_ICON, params.notificationIconRes)
                    .putExtra(EXTRA_TITLE, params.notificationTitle)
                    .putExtra(EXTRA_PROGRESS_TEXT, params.notificationProgressText)
                    .putExtra(EXTRA_SUCCESS_TEXT, params.notificationSuccessText)
                    .putExtra(EXTRA_FAILURE_TEXT, params.notificationFailureText)
                    .putExtra(EXTRA_CANCEL_TEXT, params.notificationCancelText)
                    .putExtra(EXTRA_NOTIFICATION_CHANNEL_ID, params.notificationChannelId)
                    .putExtra(EXTRA_PENDING_INTENT, params.notificationPendingIntent)
                    .putExtra(EXTRA_FIRMWARES, firmwarePackages as Serializable))
        }

        /**
         * Reports the current update status to the listeners. Returns false if there is neither an updater nor a last result.
         */
        fun reportStatus(): Boolean = when {
            // Replays through the updater's own listener, which onDeviceChanged sets to this
            // service. When that is so, replaying Failed goes through onStageFailed, which also
            // stops the update and clears the updater.
            updater != null -> {
                updater?.let {
                    var log = it.listener
                    log?.log("Client requested status update")
                    when (it.stage) {
                        UpdateStage.Failed -> {
                            log?.onStageProgress(it.stage, it.progress)
                            // A failed updater with no recorded reason is reported as
                            // UpdateFailed.
                            log?.onStageFailed(it.previousStage, it.failureReason
                                    ?: FailureReason.UpdateFailed)
                            log?.onStateChanged(FirmwareUpdater.UpdateState.Failed)
                        }
                        UpdateStage.Finished -> {
                            log?.onFinished()
                            log?.onStateChanged(FirmwareUpdater.UpdateState.Finished)
                        }
                        else -> log?.onStageProgress(it.stage, it.progress)
                    }
                }
                true
            }
            // The finished stage is not kept, so a stored failure is replayed as Failed with
            // reason UpdateFailed.
            lastResult != null -> {
                when (lastResult) {
                    true -> listener?.onUpdateCompleted()
                    false -> listener?.onStageFailed(UpdateStage.Failed, FailureReason.UpdateFailed)
                    else -> Unit
                }
                true
            }
            else -> false
        }

        /**
         * Gets the list of messages (logs) which happened during a update process.
         */
        fun getLogMessages(): ArrayList<String> = instance?.logMessages ?: arrayListOf()
        /**
         * Clearing lastResult means that reportStatus afterwards returns false unless an updater
         * exists.
         */
        fun cancelNotification(context: Context) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
            instance?.let { it.stopSelf() }
            lastResult = null
        }
    }

    /**
     * These are assigned only by START, or by RESTART, which sets them to empty strings. A
     * notification built before either would throw UninitializedPropertyAccessException.
     */
    private lateinit var notificationTitle: String
    private lateinit var notificationProgressText: String
    private lateinit var notificationSuccessText: String
    private lateinit var notificationFailureText: String
    private lateinit var notificationCancelText: String
    private lateinit var notificationChannelId: String
    private var iconRes: Int? = null
    private var pendingIntent: PendingIntent? = null
    private var notificationManager: NotificationManager? = null
    private var firmwares: Array<FirmwarePackage>? = null
    /**
     * Filled by log(), kept only in memory, and emptied by RESTART.
     */
    private val logMessages = arrayListOf<String>()

    init {
        instance = this
    }

    /**
     * A new updater is made with the no-argument constructor only when there is none or its class
     * differs from the model's updaterClass. If the model has no updater class, updater becomes
     * null and the calls below do nothing.
     */
    override fun onDeviceChanged(pltDevice: Headset) {
        var updaterClass = pltDevice.model?.updaterClass
        if (updater == null || updater?.javaClass != updaterClass) {
            updater = updaterClass?.newInstance()
        }
        updater?.context = this
        // Without firmwares, for example after RESTART, it returns here, so the updater is never
        // marked running or told about the device.
        updater?.firmwarePackages = firmwares ?: return
        updater?.listener = this
        updater?.device = pltDevice
        updater?.running = true
        updater?.onDeviceConnected(pltDevice)
    }

    override fun log(msg: String) {
        logMessages.add(msg)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * If an update was still in progress, stopUpdate(true) also removes the foreground
     * notification and unregisters the device listener.
     */
    override fun onDestroy() {
        updater?.cancelUpdate()
        super.onDestroy()
        if (updating)
            stopUpdate(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent matches no branch and nothing happens.
        when (intent?.action) {
            ACTION_START -> {
                // A START that arrives during an update is ignored, and the extras from the first
                // START stay in use.
                if (!updating) {
                    updating = true
                    lastResult = null
                    firmwares = intent!!.getSerializableExtra(EXTRA_FIRMWARES) as Array<FirmwarePackage>
                    notificationTitle = intent.getStringExtra(EXTRA_TITLE)!!
                    // The icon falls back to -1 when the extra is missing.
                    iconRes = intent.getIntExtra(EXTRA_ICON, -1)
                    notificationProgressText = intent.getStringExtra(EXTRA_PROGRESS_TEXT)!!
                    notificationFailureText = intent.getStringExtra(EXTRA_FAILURE_TEXT)!!
                    notificationSuccessText = intent.getStringExtra(EXTRA_SUCCESS_TEXT)!!
                    notificationCancelText = intent.getStringExtra(EXTRA_CANCEL_TEXT)!!
                    notificationChannelId = intent.getStringExtra(EXTRA_NOTIFICATION_CHANNEL_ID)!!
                    pendingIntent = intent.getParcelableExtra<Parcelable>(EXTRA_PENDING_INTENT) as PendingIntent
                    notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Progress 0 gives the text "<progress text> 0%" with an empty bar out of 100.
                    val notification = buildNotification(applicationContext, notificationProgressText, 0)
                    notificationManager?.notify(NOTIFICATION_ID, notification)
                    startForeground(NOTIFICATION_ID, notification)
                    // From here, onDeviceChanged creates the updater and onConnectionChanged
                    // starts it.
                    PltDeviceManager.getInstance(this).addListener(this)
                }
            }
            ACTION_STOP -> {
                if (updating) {
                    // With no updater, or one that is not running, the update is stopped at once;
                    // the updater is then null, so the block below is skipped.
                    if (updater?.running != true) stopUpdate(true)
                    updater?.let {
                        // running is cleared first, so a repeated STOP no longer takes this
                        // branch.
                        if (it.running) {
                            it.listener?.log("Cancel update")
                            it.running = false
                            it.device?.let { device ->
                                val updaterContext = it.context
                                device.controller!!.cancelFirmwareUpdate()
                                // updaterContext is the service that onDeviceChanged set. The
                                // queued STOP runs after this one returns.
                                requestStop(updaterContext)
                            }
                            it.handler.removeCallbacksAndMessages(null)
                            // When the listener is this service, this shows the cancel text, and
                            // onStopped then clears lastResult and runs stopUpdate(false).
                            it.listener?.onStateChanged(FirmwareUpdater.UpdateState.Canceled)
                            it.listener?.onStopped()
                        }
                    }
                }
            }
            // stopUpdate runs first so that the updater is cancelled before it is dropped. The
            // strings are set to "" instead of being left unassigned, so later notifications do
            // not throw. lastResult is left as it was.
            ACTION_RESTART -> {
                if (updating) stopUpdate(true)
                notificationManager = null
                updater = null
                updating = false
                firmwares = null
                iconRes = null
                notificationSuccessText = ""
                notificationFailureText = ""
                notificationProgressText = ""
                notificationCancelText = ""
                notificationChannelId = ""
                notificationTitle = ""
                logMessages.clear()
                pendingIntent = null
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * This starts the update on every connection change while an updater exists.
     */
    override fun onConnectionChanged() {
        updater?.startUpdate()
    }

    /**
     * stopUpdate(false) keeps the notification showing. lastResult is set before the listener is
     * called, so a reportStatus made from that callback already reports completion.
     */
    override fun onFinished() {
        stopUpdate(false)
        lastResult = true
        listener?.onUpdateCompleted()
        UpdateListenerRegistry.notifyStopped()
    }

    /**
     * A cancellation counts as neither success nor failure, so lastResult goes back to null.
     */
    override fun onStopped() {
        lastResult = null
        stopUpdate(false)
    }

    /**
     * Example: Updating with progress 42 gives "<progress text> 42%" and a bar at 42 of 100; a
     * null progress shows the text alone.
     */
    override fun onStateChanged(notificationState: FirmwareUpdater.UpdateState, progress: Int?) {
        val text = when (notificationState) {
            FirmwareUpdater.UpdateState.Updating -> notificationProgressText
            FirmwareUpdater.UpdateState.Finished -> notificationSuccessText
            FirmwareUpdater.UpdateState.Canceled -> notificationCancelText
            FirmwareUpdater.UpdateState.Failed -> notificationFailureText
        }
        notificationManager?.notify(NOTIFICATION_ID, buildNotification(this, text, progress))
    }

    override fun onStageProgress(stage: UpdateStage, progress: Int) {
        listener?.onStageProgress(stage, progress)
    }

    /**
     * The notification is kept so that the failure text stays visible, and lastResult false lets
     * reportStatus replay the failure later.
     */
    override fun onStageFailed(lastStage: UpdateStage, reason: FailureReason) {
        stopUpdate(false)
        lastResult = false
        listener?.onStageFailed(lastStage, reason)
        UpdateListenerRegistry.notifyStopped()
    }

    /**
     * updating is cleared and the device listener is removed, so no later device callback can
     * create a new updater. The argument decides whether stopForeground also removes the
     * notification.
     */
    private fun stopUpdate(isAutoCreateNotification: Boolean) {
        updating = false
        updater?.cancelUpdate()
        updater = null
        PltDeviceManager.getInstance(this).removeListener(this)
        stopForeground(isAutoCreateNotification)
    }

    private fun buildNotification(context: Context, text: String, progress: Int?): Notification =
            NotificationCompat.Builder(context, notificationChannelId).apply {
                setSmallIcon(iconRes ?: -1)
                setContentTitle(notificationTitle)
                setContentText(if (progress != null) "$text $progress%" else text)
                setContentIntent(pendingIntent)
                // determinate bar up to 100 while a progress is given, otherwise no bar
                setProgress(progress?.let { 100 } ?: 0, Math.max(progress ?: 0, 0), false)
                // Tapping the notification fires pendingIntent and dismisses the notification.
                setAutoCancel(true)
            }.build()

    /**
     * Every field is non-null, which matches the !! reads made on START.
     */
    data class NotificationParams(
        @DrawableRes val notificationIconRes: Int,
        val notificationTitle: String,
        val notificationProgressText: String,
        val notificationSuccessText: String,
        val notificationFailureText: String,
        val notificationCancelText: String,
        val notificationChannelId: String,
        val notificationPendingIntent: PendingIntent
    )

}
