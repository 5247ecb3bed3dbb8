/*
 * Handles Android Handler messages for a GaiaDeviceManager, routing on msg.what. Code 0 may abort
 * the parent's firmware update, and codes 3 and 4 forward bytes or read all settings while the
 * service is idle. Code 7 carries an upgrade sub-event in arg1 with its payload in obj. Update
 * state lives in parent.firmwareUpdater, which is read fresh for each message and may be null.
 */
package app.command

import android.os.Handler
import android.os.Message
import android.os.SystemClock
import app.bluetooth.device.PltDeviceManager
import d.a.a.a.k1.k.firmware.OtaController
import app.gaia.upgrade.core.event.UpgradeEvent
import app.gaia.upgrade.core.message.UpgradeMessage

class OtaHandler(
  private val parent: GaiaDeviceManager
) : Handler() {

  override fun handleMessage(msg: Message) {
    when (msg.what) {

      0 -> {
        val mtu = msg.obj as Int
        val upgrader = parent.firmwareUpdater ?: return
        // Aborts only for an obj of 3 or 0 while attemptCount is 0, 1, 3 or 4; for example, obj 3
        // with attemptCount 2 does nothing.
        if (arrayListOf(3, 0).contains(mtu) && arrayListOf(0, 1, 3, 4).contains(upgrader.attemptCount)) {
          // At attemptCount 4 the status is reset to idle first, and a previous status of 1 skips
          // the abort.
          if (upgrader.attemptCount == 4) {
            val status = upgrader.statusCode
            upgrader.statusCode = OtaController.OtaStatusAnnotation.getIdleCode()
            if (status == 1) return
          }
          upgrader.abortOta()
        }
      }

      // Messages 3 and 4 are dropped, not queued, while the service is busy.
      3 -> if (!parent.service.isBusy) {
        parent.service.f.a(msg.obj as ByteArray)
      }

      4 -> if (!parent.service.isBusy) {
        parent.readAllSettings()
      }

      7 -> {
        val what = msg.arg1
        val eventObj = msg.obj
        parent.firmwareUpdater?.apply {
          when (what) {
            0 -> {
              running = true
              startTime = 0L
              logMessage("OTA message: UPGRADE_FINISHED")
            }

            2 -> {
              attemptCount = eventObj as Int
              // Only the first step 0 stamps startTime; error and finish events clear it to 0, so
              // the next run can stamp it again.
              if (attemptCount == 0 && startTime == 0L) {
                startTime = SystemClock.elapsedRealtime()
              }
              logMessage("OTA message: UPGRADE_STEP_HAS_CHANGED ($attemptCount)")
            }

            3 -> when (eventObj) {
              is UpgradeMessage -> {
                startTime = 0L
                // Code 5 leaves the update running and any other code aborts it; payloads of other
                // types are ignored without a log.
                when (eventObj.code) {
                  5 -> {
                  }

                  else -> abortOta()
                }
                logMessage("OTA message: UPGRADE_ERROR ($eventObj)")
              }

              is UpgradeEvent -> {
                startTime = 0L
                when (eventObj.code) {
                  5 -> {
                  }

                  else -> abortOta()
                }
                logMessage("OTA message: UPGRADE_ERROR ($eventObj)")
              }
            }

            1 -> {
              val state = eventObj as Int
              logMessage("UPGRADE_REQUEST_CONFIRMATION ($state)")

              if (state in 1..5)
                service.settings
                  .response(state, true)

              when (state) {
                1 -> {
                  updateProgress(100.0)
                }
              }
            }

            4 -> {
              updateProgress(eventObj as Double)
            }
          }
        }

        // Runs even when firmwareUpdater is null, and sends only if a connected device with a
        // non-null address exists.
        if (what == 0) {
          val source = PltDeviceManager.getInstance(parent.context)
          parent.connectedDevice?.address?.let { source.sendCommand(it) }
        }
      }
    }
  }

}
