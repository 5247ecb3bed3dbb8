/*
 * Requests the tap-action settings. For replies longer than 9 bytes, it maps the codes at bytes 2
 * and 6 back to button actions through GaiaDeviceManager.actionCodes and sets the single and
 * double tap on the builder.
 */
package app.device.commands

import app.bluetooth.device.Headset
import app.command.GaiaDeviceManager

class ReadTapActionsCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.ReadTapActions

    companion object TapActionsParser {
        /**
         * When a device receives a read tap actions request it attempts to interpret it.
         */
        fun parse(responsePayload: ByteArray, builder: Headset.Builder) {
            // Shorter replies leave the builder unchanged. A code whose lookup yields null falls
            // back to ButtonAction.None.
            if (responsePayload.size > 9) {
                builder.setSingleTap(GaiaDeviceManager.actionCodes.getKey(responsePayload[2].toInt()) as Headset.ButtonAction? ?: Headset.ButtonAction.None)
                builder.setDoubleTap(GaiaDeviceManager.actionCodes.getKey(responsePayload[6].toInt()) as Headset.ButtonAction? ?: Headset.ButtonAction.None)
            }
        }
    }
}
