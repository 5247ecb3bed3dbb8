// Stand-in for the v1 link SDK's update engine (the SDK can't be had): the update session
// (FirmwareUpdater) on the link, with the images to send and the flow that runs its steps.
package app.link.ota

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
    val flowListener = object : FlowListener {}

    companion object {
        var primaryImage: String? = null
        var secondaryImage: String? = null
        var resumeEnabled = false
    }
}
