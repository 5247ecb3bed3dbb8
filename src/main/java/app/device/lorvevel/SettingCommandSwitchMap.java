package app.device.lorvevel;

import app.device.lorvevel.command.SettingCommand;

/**
 * Ordinal lookup tables for switches over setting command types.
 */
public final class SettingCommandSwitchMap {
    /**
     * Sized by values().length, so any constant's ordinal is a valid index. Constants not listed
     * below, including ones added to the enum later, read 0.
     */
    public static final int[] $SwitchMap$app$device$lorvevel$command$SettingCommand = new int[SettingCommand.values().length];
    /**
     * Blank final: it must be assigned exactly once, in the static block, before any entry is
     * written.
     */
    public static final int[] $SwitchMap$app$device$lorvevel$command$SettingCommand$;

    static {
        // Each number must stay unique within its table, or two constants would be treated as the
        // same case.
        $SwitchMap$app$device$lorvevel$command$SettingCommand[SettingCommand.FwVersion.ordinal()] = 1;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[SettingCommand.ReadDeviceName.ordinal()] = 2;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[SettingCommand.Tattoo.ordinal()] = 3;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[SettingCommand.SynchronousData.ordinal()] = 4;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[SettingCommand.BatteryLevel.ordinal()] = 5;
        $SwitchMap$app$device$lorvevel$command$SettingCommand[SettingCommand.ChargeFrequency.ordinal()] = 6;
        // Allocated here rather than at the declaration because the field is a blank final. Before
        // this line the field is unset, so no entry can be written earlier.
        $SwitchMap$app$device$lorvevel$command$SettingCommand$ = new int[SettingCommand.values().length];
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.EQ.ordinal()] = 1;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.RoleSwitch.ordinal()] = 2;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.SingleTap.ordinal()] = 3;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.DoubleTap.ordinal()] = 4;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.MuteReminderTimer.ordinal()] = 5;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.MuteOnAlert.ordinal()] = 6;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.MuteOffAlert.ordinal()] = 7;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.OpenMicSetting.ordinal()] = 8;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.Tile.ordinal()] = 9;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.ScoTone.ordinal()] = 10;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.VpVolume.ordinal()] = 11;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.AncSetting.ordinal()] = 12;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.AncTimeout.ordinal()] = 13;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.Wideband.ordinal()] = 14;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.HallSensor.ordinal()] = 15;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.FmhLed.ordinal()] = 16;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.Disconnect.ordinal()] = 17;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.OpenMicOnOff.ordinal()] = 18;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.OpenMicVolume.ordinal()] = 19;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.AncOnOff.ordinal()] = 20;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.ConfigurableTouchSensorSetting.ordinal()] = 21;
        // ChargeFrequency reads 6 in the first table and 22 here, and ReadDeviceName reads 2 and
        // 24. The tables are independent, so a number from one means nothing in the other.
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.ChargeFrequency.ordinal()] = 22;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.WriteDeviceName.ordinal()] = 23;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.ReadDeviceName.ordinal()] = 24;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.ResetSettings.ordinal()] = 25;
        $SwitchMap$app$device$lorvevel$command$SettingCommand$[SettingCommand.ConnectedDeviceManagement.ordinal()] = 26;
    }
}
