/*
 * Maps each command kind to its one-byte protocol id, which can be printed as hex or looked up
 * from a received id.
 */
package app.device.command

import app.bluetooth.util.BluetoothUtils

enum class CommandType(val commandId: Int) {
    ScoTone(0xc0),
    Tattoo(0xc1),
    RoleSwitch(0xc2),
    AncOnOff(0xc4),
    VpVolume(0xc5),
    AncSetting(0xc6),
    AncTimeout(0xc7),
    FwVersion(0xf0),
    ReadDeviceName(0xf5),
    WriteDeviceName(0xa2),
    SingleTap(0xc8),
    DoubleTap(0xc9),
    BatteryLevel(0xf9),
    Wideband(0xca),
    ResetSettings(0xcb),
    ConnectedDeviceManagement(0xcc),
    UsageAnalytics(0xcd),
    HallSensor(0xce),
    EQ(0xf7),
    FmhLed(0xcf),
    ChargeFrequency(0xd0),
    SynchronousData(0xd1),
    Disconnect(0x05),
    MuteReminderTimer(0xd5),
    MuteOnAlert(0xd6),
    MuteOffAlert(0xd7),
    OpenMicSetting(0xd8),
    Tile(0xd9),
    OpenMicVolume(0xda),
    OpenMicOnOff(0xdb),
    ConfigurableTouchSensorSetting(0xdc);

    /**
     * Prints the id as hex through BluetoothUtils instead of the constant name; toByte keeps the
     * low eight bits, which hold every id listed here.
     */
    override fun toString(): String {
        return BluetoothUtils.toHexString(byteArrayOf(commandId.toByte()), false)
    }

    companion object {
        /**
         * Scans every constant in turn and returns null for an unknown id instead of throwing, so
         * callers must handle a missing match.
         */
        fun fromCommandId(id: Int): CommandType? {
            values().forEach {
                if (it.commandId == id) {
                    return it
                }
            }

            return null
        }
    }
}
