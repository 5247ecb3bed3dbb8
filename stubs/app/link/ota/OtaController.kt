// Stand-in for the v1 link SDK's update engine (the SDK can't be had), at compile level: built on
// the link and the session, it holds the images to send and runs its step flow. Issue 12 makes it
// send the images to the headset in blocks.
package app.link.ota

import app.firmware.ota.OtaUpdateHandler
import app.link.SppLinkManager

class OtaController(val link: SppLinkManager, val session: OtaUpdateHandler) {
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
    val flowListener = object : FlowListener {}

    companion object {
        var primaryImage: ByteArray? = null
        var secondaryImage: ByteArray? = null
        var resumeEnabled = false
    }
}
