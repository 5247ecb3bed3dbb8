/*
 * Sends the chosen ButtonFunction as two bytes: 0x00, then its value truncated to a byte.
 */
package app.device.commands

import app.bluetooth.device.Headset

class WriteDonDoffPreferenceCommand(val pref: Headset.ButtonFunction) : DeviceCommand() {

    override fun getCommandId() = CommandId.WriteDonDoffPreference

    override fun getPayload(): ByteArray = byteArrayOf(0x00, pref.value.toByte())
}
