package app.command;

import app.command.request.CommandType;

/**
 * Ordinal lookup tables for switches over {@link CommandType} and {@link app.bluetooth.device.DeviceModel}.
 */
public final class CommandSwitchMap {
    /**
     * Each listed CommandType gets a distinct case number from 1 to 43. That number is a case
     * label, not the ordinal. Any constant left unassigned keeps 0 and reaches the default branch.
     */
    public static final int[] $SwitchMap$app$command$request$CommandType = new int[CommandType.values().length];
    /**
     * Assigned in the static block, after the CommandType table is filled.
     */
    public static final int[] $SwitchMap$app$device$DeviceModel;

    static {
        // Numbers must stay distinct, since two types sharing one would run the same case.
        $SwitchMap$app$command$request$CommandType[CommandType.OtaRoleSwitch.ordinal()] = 1;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteScoTone.ordinal()] = 2;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteVpVolume.ordinal()] = 3;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteDeviceName.ordinal()] = 4;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteTapActions.ordinal()] = 5;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteWideband.ordinal()] = 6;
        $SwitchMap$app$command$request$CommandType[CommandType.DeleteConnectedDevice.ordinal()] = 7;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteEq.ordinal()] = 8;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteFmhLed.ordinal()] = 9;
        $SwitchMap$app$command$request$CommandType[CommandType.Disconnect.ordinal()] = 10;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteDonDoff.ordinal()] = 11;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteOpenMicLevel.ordinal()] = 12;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteTile.ordinal()] = 13;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteMuteTimer.ordinal()] = 14;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteMaster.ordinal()] = 15;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteDonDoffPreference.ordinal()] = 16;
        $SwitchMap$app$command$request$CommandType[CommandType.WriteOpenMicEnabled.ordinal()] = 17;
        $SwitchMap$app$command$request$CommandType[CommandType.EnablePairMode.ordinal()] = 18;
        $SwitchMap$app$command$request$CommandType[CommandType.ResetSettings.ordinal()] = 19;
        // Entries 1 to 19 are writes and actions such as Disconnect or EnablePairMode. Entries 20
        // to 43 are StartNotifications and the reads.
        $SwitchMap$app$command$request$CommandType[CommandType.StartNotifications.ordinal()] = 20;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadScoTone.ordinal()] = 21;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadTattoo.ordinal()] = 22;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadLanguage.ordinal()] = 23;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadVpVolume.ordinal()] = 24;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadFwVersion.ordinal()] = 25;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadDeviceName.ordinal()] = 26;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadTapActions.ordinal()] = 27;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadBattery.ordinal()] = 28;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadWideband.ordinal()] = 29;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadConnectedDevices.ordinal()] = 30;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadEq.ordinal()] = 31;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadPidInfo.ordinal()] = 32;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadChargeFrequency.ordinal()] = 33;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadFmhLed.ordinal()] = 34;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadBdas.ordinal()] = 35;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadDonDoff.ordinal()] = 36;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadOpenMicLevel.ordinal()] = 37;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadTile.ordinal()] = 38;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadMuteTimer.ordinal()] = 39;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadMaster.ordinal()] = 40;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadDonDoffPreference.ordinal()] = 41;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadOpenMicEnabled.ordinal()] = 42;
        $SwitchMap$app$command$request$CommandType[CommandType.ReadEnablePairModeSupported.ordinal()] = 43;
        // Sized by DeviceModel.values().length, so every model has a slot, and unlisted ones hold
        // 0.
        $SwitchMap$app$device$DeviceModel = new int[app.bluetooth.device.DeviceModel.values().length];
        // Only BbFit2100 has a case; every other model reads 0 and reaches the default branch.
        $SwitchMap$app$device$DeviceModel[app.bluetooth.device.DeviceModel.BbFit2100.ordinal()] = 1;
    }
}
