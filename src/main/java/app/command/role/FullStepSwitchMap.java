/*
 * Holds two tables indexed by FirmwareUpdateService.UpdateStage ordinals. Both are sized from
 * UpdateStage.values().length and filled in one static initializer. The first gives five stages
 * the numbers 1 to 5. The second repeats the same numbers for the reconnect and role-switch stages
 * but leaves out Prepare.
 */
package app.command.role;

import com.jalbebex.services.sdk.update.FirmwareUpdateService;

/**
 * Ordinal lookup tables for switches over {@link FirmwareUpdateService.UpdateStep}.
 */
public final class FullStepSwitchMap {
    /**
     * The field name says UpdateStep, but the array is sized and indexed by UpdateStage. Any stage
     * not listed below reads 0.
     */
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep = new int[FirmwareUpdateService.UpdateStage.values().length];
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$;

    static {
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.ReconnectSecond.ordinal()] = 2;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.RoleSwitchFirst.ordinal()] = 3;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.RoleSwitchSecond.ordinal()] = 4;
        // Prepare is 5 only in this first table.
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.Prepare.ordinal()] = 5;
        // The second blank final is assigned here. Prepare is never set in it, so a lookup with
        // Prepare's ordinal returns 0, while the other four stages keep the same numbers as in the
        // first table.
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$ = new int[FirmwareUpdateService.UpdateStage.values().length];
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$[FirmwareUpdateService.UpdateStage.ReconnectSecond.ordinal()] = 2;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$[FirmwareUpdateService.UpdateStage.RoleSwitchFirst.ordinal()] = 3;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$[FirmwareUpdateService.UpdateStage.RoleSwitchSecond.ordinal()] = 4;
    }
}
