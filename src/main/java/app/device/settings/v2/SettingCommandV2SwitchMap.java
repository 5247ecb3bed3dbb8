/*
 * Holds two tables that turn a CommandId constant into a case number, indexed by the constant's
 * ordinal. The first numbers seven commands 1 to 7, from FwVersion through QueryAgentFotaState.
 * The second numbers twenty-seven commands 1 to 27, from EQ through ConnectedDeviceManagement.
 * Constants absent from a table read as 0. Both arrays are built once in the static initializer.
 */
package app.device.settings.v2;

import d.a.a.a.k1.i.command.CommandId;

/**
 * Ordinal lookup tables for switches over v2 setting command types.
 */
public final class SettingCommandV2SwitchMap {
    /**
     * One slot per CommandId constant, so any constant's ordinal is in range.
     */
    public static final int[] $SwitchMap$app$device$settings$v2$command$SettingCommandV2 = new int[CommandId.values().length];
    public static final int[] $SwitchMap$app$device$settings$v2$command$SettingCommandV2$;

    static {
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2[CommandId.FwVersion.ordinal()] = 1;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2[CommandId.ReadDeviceName.ordinal()] = 2;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2[CommandId.Tattoo.ordinal()] = 3;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2[CommandId.SynchronousData.ordinal()] = 4;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2[CommandId.BatteryLevel.ordinal()] = 5;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2[CommandId.ChargeFrequency.ordinal()] = 6;
        // QueryAgentFotaState takes case 7 here and has no entry in the second table, where it
        // reads 0.
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2[CommandId.QueryAgentFotaState.ordinal()] = 7;
        // Assigned only after the first table is complete; the blank final must be set once in
        // this block.
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$ = new int[CommandId.values().length];
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.EQ.ordinal()] = 1;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.RoleSwitch.ordinal()] = 2;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.SingleTap.ordinal()] = 3;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.DoubleTap.ordinal()] = 4;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.MuteReminderTimer.ordinal()] = 5;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.MuteOnAlert.ordinal()] = 6;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.MuteOffAlert.ordinal()] = 7;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.OpenMicSetting.ordinal()] = 8;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.Tile.ordinal()] = 9;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.ScoTone.ordinal()] = 10;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.VpVolume.ordinal()] = 11;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.AncSetting.ordinal()] = 12;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.AncTimeout.ordinal()] = 13;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.Wideband.ordinal()] = 14;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.HallSensor.ordinal()] = 15;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.FmhLed.ordinal()] = 16;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.Disconnect.ordinal()] = 17;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.OpenMicOnOff.ordinal()] = 18;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.OpenMicVolume.ordinal()] = 19;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.AncOnOff.ordinal()] = 20;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.ConfigurableTouchSensorSetting.ordinal()] = 21;
        // ChargeFrequency also has case 6 in the first table. Each table numbers its own cases, so
        // the value depends on which array is read.
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.ChargeFrequency.ordinal()] = 22;
        // With EnablePairMode at 23, WriteDeviceName through ConnectedDeviceManagement take 24 to
        // 27. Each of these is one above the number the CommandType table in the device package
        // gives the same name.
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.EnablePairMode.ordinal()] = 23;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.WriteDeviceName.ordinal()] = 24;
        // ReadDeviceName is case 2 in the first table and case 25 here.
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.ReadDeviceName.ordinal()] = 25;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.ResetSettings.ordinal()] = 26;
        $SwitchMap$app$device$settings$v2$command$SettingCommandV2$[CommandId.ConnectedDeviceManagement.ordinal()] = 27;
    }
}
