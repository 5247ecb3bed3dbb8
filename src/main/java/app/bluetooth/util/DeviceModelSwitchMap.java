/*
 * Gives each Headset.DeviceModel constant's ordinal a fixed case number, filled once when the
 * class initializes. Four models get 1 to 4, and any other model reads 0.
 */
package app.bluetooth.util;

/**
 * Ordinal lookup table for switches over {@link app.bluetooth.device.Headset.DeviceModel}.
 */
public final class DeviceModelSwitchMap {
    /**
     * Sized from values().length, so every model's ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$device$DeviceModel = new int[app.bluetooth.device.Headset.DeviceModel.values().length];

    static {
        $SwitchMap$app$device$DeviceModel[app.bluetooth.device.Headset.DeviceModel.BbGo410.ordinal()] = 1;
        $SwitchMap$app$device$DeviceModel[app.bluetooth.device.Headset.DeviceModel.BbGo810.ordinal()] = 2;
        $SwitchMap$app$device$DeviceModel[app.bluetooth.device.Headset.DeviceModel.BbFit3100.ordinal()] = 3;
        $SwitchMap$app$device$DeviceModel[app.bluetooth.device.Headset.DeviceModel.BbFit2100.ordinal()] = 4;
    }
}
