/*
 * Holds the state of an over-the-air update, such as status, progress, attempts, running flag,
 * start time and mode. It forwards progress, stop and log events to UpdateListenerRegistry.
 * service is lateinit and must be assigned before abortOta runs.
 */
package d.a.a.a.k1.k.firmware

import android.content.Context
import app.firmware.listeners.UpdateListenerRegistry
import app.firmware.update.UpdateListener

class OtaController(val appContext: Context) : UpdateListener {

    lateinit var service: d.k.a.a.e.e_2
    var firmwareUpdater: FirmwareUpdater? = null
    var statusCode = OtaStatusAnnotation.getIdleCode()
    var progress: Double = 0.0
    var attemptCount: Int = 0
    var running: Boolean = false
    var startTime: Long = 0
    var mode = Mode.standard()

    fun updateProgress(newProgress: Double) {
        // get the difference between new progress to last percent
        val delta = newProgress - this.progress
        this.progress = newProgress
        val percent = delta.toInt()

        // reduce the progress accumulator
        this.progress -= delta - percent

        UpdateListenerRegistry.notifyProgress(percent)
    }

    fun abortOta() {
        running = false
        if (service.f.d() == 2) {
            service.f.l?.c()
        }

        service.f.a(false, 0)
        // Reset so the first delta of a later run is measured from zero.
        progress = 0.0

        UpdateListenerRegistry.notifyStopped()
        logMessage("OTA failed")
    }

    fun logMessage(message: String) {
        // handle any exceptions thrown from the registry
        try {
            UpdateListenerRegistry.notifyLog(message)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The upgrade mode handed to the GAIA provider when upgrade mode is turned on.
     */
    object Mode {
        fun standard() = 0
        fun bbFit2100() = 1
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class OtaStatusAnnotation {

        companion object OtaStatusHolder {
            internal const val IDLE_CODE = 0

            fun getIdleCode(): Int {
                return IDLE_CODE
            }

            fun getActiveCode(): Int {
                return 1
            }
        }

    }

}
