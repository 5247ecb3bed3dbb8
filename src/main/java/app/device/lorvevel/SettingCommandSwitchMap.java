/*
 * Holds two static tables that turn a CommandType constant into a small case number. Each array is
 * indexed by the constant's ordinal, and a switch over the number that comes back picks the
 * branch. The first table numbers six commands 1 to 6. The second numbers twenty-six commands 1 to
 * 26. Any constant not listed keeps the array default of 0. Both tables are filled once in the
 * static initializer, so they are complete before anything reads them.
 */
package app.device.lorvevel;

import app.device.command.CommandType;

/**
 * Ordinal lookup tables for switches over setting command types.
 */
public final class SettingCommandSwitchMap {
    /**
     * Sized to the number of CommandType constants, so every ordinal is a valid index; FwVersion
     * reads 1, ChargeFrequency reads 6, and a constant such as EQ stays 0.
     */
    public static final int[] $SwitchMap$app$device$lorvevel$command$SettingCommand = new int[CommandType.values().length];
    /**
     * Declared blank and assigned in the static block once the first table is filled; a final
     * field must be set exactly once there.
     */
    public static final int[] $SwitchMap$app$device$lorvevel$command$SettingCommand$;

    static {
        // The stored values are case numbers, not ordinals: if FwVersion had ordinal 3, index 3
        // would hold 1. Changing a number here changes which branch a switch reading this table
        // takes.
        $SwitchMap$app$device$lorvevel$command$SettingCommand[CommandType.FwVersion.ordinal()] = 1;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[CommandType.ReadDeviceName.ordinal()] = 2;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[CommandType.Tattoo.ordinal()] = 3;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[CommandType.SynchronousData.ordinal()] = 4;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[CommandType.BatteryLevel.ordinal()] = 5;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[CommandType.ChargeFrequency.ordinal()] = 6;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$ = new int[CommandType.values().length];
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.EQ.ordinal()] = 1;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.RoleSwitch.ordinal()] = 2;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.SingleTap.ordinal()] = 3;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.DoubleTap.ordinal()] = 4;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.MuteReminderTimer.ordinal()] = 5;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.MuteOnAlert.ordinal()] = 6;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.MuteOffAlert.ordinal()] = 7;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.OpenMicSetting.ordinal()] = 8;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.Tile.ordinal()] = 9;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.ScoTone.ordinal()] = 10;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.VpVolume.ordinal()] = 11;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.AncSetting.ordinal()] = 12;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.AncTimeout.ordinal()] = 13;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.Wideband.ordinal()] = 14;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.HallSensor.ordinal()] = 15;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.FmhLed.ordinal()] = 16;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.Disconnect.ordinal()] = 17;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.OpenMicOnOff.ordinal()] = 18;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.OpenMicVolume.ordinal()] = 19;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.AncOnOff.ordinal()] = 20;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.ConfigurableTouchSensorSetting.ordinal()] = 21;
        // ChargeFrequency is also in the first table, as 6, and ReadDeviceName below is 2 there.
        // Each table numbers its own cases, so a lookup must use the array that matches the switch
        // it serves.
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.ChargeFrequency.ordinal()] = 22;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.WriteDeviceName.ordinal()] = 23;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.ReadDeviceName.ordinal()] = 24;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.ResetSettings.ordinal()] = 25;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[CommandType.ConnectedDeviceManagement.ordinal()] = 26;
    }
}
