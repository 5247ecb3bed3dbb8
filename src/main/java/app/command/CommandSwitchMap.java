/*
 * Holds two int tables, indexed by ordinal, that turn a CommandId or a Headset.DeviceModel into a
 * small fixed case number. A single static initializer fills both when the class first
 * initializes. The CommandId table gives numbers 1 to 20 to commands whose names do not start with
 * Read, and 21 to 43 to the Read commands. The DeviceModel table marks only BbFit2100, so every
 * other model yields 0 from it.
 */
package app.command;

import app.device.commands.CommandId;

/**
 * Ordinal lookup tables for switches over {@link CommandId} and {@link app.bluetooth.device.Headset.DeviceModel}.
 */
public final class CommandSwitchMap {
    /**
     * Each listed CommandId gets a distinct case number from 1 to 43. That number is a case
     * label, not the ordinal. Any constant left unassigned keeps 0 and reaches the default branch.
     */
    public static final int[] $SwitchMap$app$command$request$CommandId = new int[CommandId.values().length];
    /**
     * Assigned in the static block, after the CommandId table is filled.
     */
    public static final int[] $SwitchMap$app$device$DeviceModel;

    static {
        // Each entry is indexed by the constant's ordinal, which ties the case number to the
        // constant and not to its place in the enum. If WriteEq's ordinal changes, its entry still
        // holds 8.
        $SwitchMap$app$command$request$CommandId[CommandId.OtaRoleSwitch.ordinal()] = 1;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteScoTone.ordinal()] = 2;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteVpVolume.ordinal()] = 3;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteDeviceName.ordinal()] = 4;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteTapActions.ordinal()] = 5;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteWideband.ordinal()] = 6;
        $SwitchMap$app$command$request$CommandId[CommandId.DeleteConnectedDevice.ordinal()] = 7;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteEq.ordinal()] = 8;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteFmhLed.ordinal()] = 9;
        $SwitchMap$app$command$request$CommandId[CommandId.Disconnect.ordinal()] = 10;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteDonDoff.ordinal()] = 11;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteOpenMicLevel.ordinal()] = 12;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteTile.ordinal()] = 13;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteMuteTimer.ordinal()] = 14;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteMaster.ordinal()] = 15;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteDonDoffPreference.ordinal()] = 16;
        $SwitchMap$app$command$request$CommandId[CommandId.WriteOpenMicEnabled.ordinal()] = 17;
        $SwitchMap$app$command$request$CommandId[CommandId.EnablePairMode.ordinal()] = 18;
        $SwitchMap$app$command$request$CommandId[CommandId.ResetSettings.ordinal()] = 19;
        // Case 20 ends the commands whose names do not start with Read. Every entry from here
        // through 43 is a Read command.
        $SwitchMap$app$command$request$CommandId[CommandId.StartNotifications.ordinal()] = 20;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadScoTone.ordinal()] = 21;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadTattoo.ordinal()] = 22;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadLanguage.ordinal()] = 23;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadVpVolume.ordinal()] = 24;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadFwVersion.ordinal()] = 25;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadDeviceName.ordinal()] = 26;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadTapActions.ordinal()] = 27;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadBattery.ordinal()] = 28;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadWideband.ordinal()] = 29;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadConnectedDevices.ordinal()] = 30;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadEq.ordinal()] = 31;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadPidInfo.ordinal()] = 32;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadChargeFrequency.ordinal()] = 33;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadFmhLed.ordinal()] = 34;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadBdas.ordinal()] = 35;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadDonDoff.ordinal()] = 36;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadOpenMicLevel.ordinal()] = 37;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadTile.ordinal()] = 38;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadMuteTimer.ordinal()] = 39;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadMaster.ordinal()] = 40;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadDonDoffPreference.ordinal()] = 41;
        $SwitchMap$app$command$request$CommandId[CommandId.ReadOpenMicEnabled.ordinal()] = 42;
        // Last CommandId entry, so the highest case number is 43.
        $SwitchMap$app$command$request$CommandId[CommandId.ReadEnablePairModeSupported.ordinal()] = 43;
        // The blank final field gets its single assignment here. Java requires exactly one
        // definite assignment in static initialization, so a second assignment would not compile,
        // and reading the field earlier in this block would not compile either.
        $SwitchMap$app$device$DeviceModel = new int[app.bluetooth.device.Headset.DeviceModel.values().length];
        // BbFit2100 is the only model marked here. BbGo410, BbGo810, BbFit3100 and any other model
        // read 0 from this table, while DeviceModelSwitchMap gives four models the numbers 1 to 4.
        $SwitchMap$app$device$DeviceModel[app.bluetooth.device.Headset.DeviceModel.BbFit2100.ordinal()] = 1;
    }
}
