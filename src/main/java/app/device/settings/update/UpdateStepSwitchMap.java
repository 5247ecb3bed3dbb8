/*
 * Keeps two tables indexed by UpdateStage ordinal, each turning a stage into a case number. The
 * first table numbers ReconnectFirst, ReconnectSecond, RoleSwitchFirst, RoleSwitchSecond and
 * Prepare as 1 to 5. The second gives the first four stages the same numbers and leaves Prepare
 * out. Both tables are filled in the static initializer before first use.
 */
package app.device.settings.update;

import com.jalbebex.services.sdk.update.FirmwareUpdateService;

/**
 * Ordinal lookup tables for switches over firmware update states (reconnect, role switch, prepare).
 */
public final class UpdateStepSwitchMap {
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState = new int[FirmwareUpdateService.UpdateStage.values().length];
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState$;

    static {
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.ReconnectSecond.ordinal()] = 2;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.RoleSwitchFirst.ordinal()] = 3;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.RoleSwitchSecond.ordinal()] = 4;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.Prepare.ordinal()] = 5;
        // Prepare has no entry here, so it reads 0 and reaches the default branch of a switch over
        // this table, while the first table gives it case 5.
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState$ = new int[FirmwareUpdateService.UpdateStage.values().length];
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState$[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState$[FirmwareUpdateService.UpdateStage.ReconnectSecond.ordinal()] = 2;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState$[FirmwareUpdateService.UpdateStage.RoleSwitchFirst.ordinal()] = 3;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState$[FirmwareUpdateService.UpdateStage.RoleSwitchSecond.ordinal()] = 4;
    }
}
