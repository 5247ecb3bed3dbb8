// Stand-in for the v1 link SDK's update engine (the SDK can't be had): the update session
// (FirmwareUpdater) on the link, with the images to send and the flow that runs its steps. The
// flow's start hands the headset's frames to the session's data callback (on the main thread) and
// runs the write step (UpdateStepE: the images in blocks), then the apply step (UpdateStepO).
package app.link.ota

import android.os.Handler
import android.os.Looper
import app.firmware.ota.OtaUpdateHandler
import app.link.SppLinkManager
import app.update.session.FirmwareUpdater

class OtaController(link: SppLinkManager, session: OtaUpdateHandler) : FirmwareUpdater(link, session) {
    interface FlowListener {
        fun onStep(step: Int) {}
    }

    class Flow {
        private var listener: FlowListener? = null
        fun setListener(listener: FlowListener) {
            this.listener = listener
        }
        fun start() {
            listener?.onStep(0)
        }
    }

    val flow = Flow()
    val flowListener = object : FlowListener {
        override fun onStep(step: Int) {
            val main = Handler(Looper.getMainLooper())
            device.setCallback { frame -> main.post { dataCallback.onDataReceived(frame) } }
            isRunning = true
            currentState = writeCommand
            listener.onMessage(writeCommand.javaClass.simpleName)
            writeCommand.start()
        }
    }

    companion object {
        var primaryImage: String? = null
        var secondaryImage: String? = null
        var resumeEnabled = false
    }
}
