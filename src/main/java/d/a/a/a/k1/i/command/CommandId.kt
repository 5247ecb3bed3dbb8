/*
 * Lists the headset command identifiers with their 16-bit codes and maps between the two. fromId
 * searches all entries in order and returns null for an unknown code. toString renders the code
 * low byte first through BluetoothUtils.toHexString.
 */
package d.a.a.a.k1.i.command

import app.bluetooth.util.BluetoothUtils

enum class CommandId(private val commandId: Int) {
        ScoTone(0x2000),
        Tattoo(0x2001),
        AncOnOff(0x2004),
        VpVolume(0x2005),
        AncSetting(0x2006),
        AncTimeout(0x2007),
        FwVersion(0x09F0),
        ReadDeviceName(0x0c01),
        WriteDeviceName(0x0c00),
        SingleTap(0x2008),
        DoubleTap(0x2009),
        BatteryLevel(0x200A),
        Wideband(0x200B),
        ResetSettings(0x200C),
        ConnectedDeviceManagement(0x200D),
        UsageAnalytics(0x200E),
        HallSensor(0x200F),
        EQ(0x201f),
        FmhLed(0x2010),
        ChargeFrequency(0x2011),
        SynchronousData(0x2012),
        Disconnect(0x2015),
        MuteReminderTimer(0x2016),
        MuteOnAlert(0x2017),
        MuteOffAlert(0x2018),
        OpenMicSetting(0x2019),
        Tile(0x201a),
        OpenMicVolume(0x201b),
        OpenMicOnOff(0x201c),
        ConfigurableTouchSensorSetting(0x201d),
        RoleSwitch(0x2020),
        EnablePairMode(0x2021),
        QueryAgentFotaState(0x1C04),
        MonoModeCheck(0x0D00),
        ;


        fun getCommandId(): Int {
            return commandId
        }

        companion object {
                /**
                 * Codes should stay unique, since the first entry whose code matches is returned.
                 */
                fun fromId(id: Int): CommandId? {
                        for (e in values()) {
                                if (e.getCommandId() == id) {
                                        return e
                                }
                        }
                        return null
                }
        }

        override fun toString(): String {
                // Low byte first: AncOnOff, code 0x2004, becomes the bytes [0x04, 0x20] before
                // being turned into hex.
                val asIntArray = byteArrayOf(
                    (commandId and 0xFF).toByte(),
                    ((commandId shr 8) and 0xFF).toByte()
                )
                return BluetoothUtils.toHexString(asIntArray, false)
        }
}
