/*
 * Maps each headset command to a pair of 16-bit message ids: one sent with the request and one
 * expected on its reply. In every entry the reply id is the request id with bit 0x8000 set. For
 * example, 0x0131 pairs with 0x8131, and StartNotifications 0x4001 pairs with 0xC001. Commands
 * report their entry through getCommandId, and fromResponseId maps an incoming reply id back to
 * its entry.
 */
package app.device.commands

import app.bluetooth.util.BluetoothUtils

enum class CommandId(private val requestId: Int, private val responseId: Int) {
    OtaRoleSwitch(0x0131, 0x8131),
    ReadScoTone(0x0231, 0x8231),
    WriteScoTone(0x0230, 0x8230),
    ReadTattoo(0x0233, 0x8233),
    ReadLanguage(0x0235, 0x8235),
    ReadVpVolume(0x0237, 0x8237),
    WriteVpVolume(0x0236, 0x8236),
    ReadFwVersion(0x0304, 0x8304),
    ReadDeviceName(0x0239, 0x8239),
    WriteDeviceName(0x0238, 0x8238),
    ReadTapActions(0x023B, 0x823B),
    WriteTapActions(0x023A, 0x823A),
    ReadBattery(0x0320, 0x8320),
    StartNotifications(0x4001, 0xC001),
    ReadWideband(0x023D, 0x823D),
    WriteWideband(0x023C, 0x823C),
    ResetSettings(0x0760, 0x8760),
    ReadConnectedDevices(0x023F, 0x823F),
    DeleteConnectedDevice(0x023E, 0x823E),
    ReadEq(0x0294, 0x8294),
    WriteEq(0x0214, 0x8214),
    ReadPidInfo(0x0321, 0x8321),
    ReadChargeFrequency(0x0322, 0x8322),
    ReadFmhLed(0x0241, 0x8241),
    WriteFmhLed(0x0240, 0x8240),
    ReadBdas(0x0323, 0x8323),
    Disconnect(0x0242, 0x8242),
    ReadDonDoff(0x0245, 0x8245),
    WriteDonDoff(0x0244, 0x8244),
    ReadOpenMicLevel(0x0253, 0x8253),
    WriteOpenMicLevel(0x0252, 0x8252),
    ReadTile(0x0255, 0x8255),
    WriteTile(0x0254, 0x8254),
    ReadMuteTimer(0x0260, 0x8260),
    WriteMuteTimer(0x0261, 0x8261),
    ReadMaster(0x0263, 0x8263),
    WriteMaster(0x0262, 0x8262),
    ReadDonDoffPreference(0x0265, 0x8265),
    WriteDonDoffPreference(0x0264, 0x8264),
    ReadOpenMicEnabled(0x025B, 0x825B),
    WriteOpenMicEnabled(0x025A, 0x825A),
    ReadEnablePairModeSupported(0x0268, 0x8268),
    EnablePairMode(0x0269, 0x8269);

    fun getRequestId() = requestId

    fun getResponseId() = responseId

    override fun toString(): String {
        // Splits each id into two bytes, high byte first, so 0x8131 becomes 0x81, 0x31. The result
        // is the request hex and the response hex joined by " | ".
        val requestBytes = byteArrayOf((requestId shr 8 and 0xFF).toByte(), (requestId and 0xFF).toByte())
        val responseBytes = byteArrayOf((responseId shr 8 and 0xFF).toByte(), (responseId and 0xFF).toByte())
        return BluetoothUtils.toHexString(requestBytes, false) +
                " | " +
                BluetoothUtils.toHexString(responseBytes, false)
    }

    companion object {
        /**
         * Scans all entries in declaration order and returns the one whose reply id matches. It
         * returns null when none does, for example when given a request id such as 0x0131, since
         * every reply id here is 0x8000 or above.
         */
        fun fromResponseId(id: Int): CommandId? {
            for (event in values()) {
                if (event.responseId == id) return event
            }
            return null
        }
    }
}
