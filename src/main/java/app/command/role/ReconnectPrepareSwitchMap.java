/*
 * Maps two FirmwareUpdateService.UpdateStage constants to case numbers in one table filled at
 * class initialization: ReconnectFirst to 1 and Prepare to 2. Every other stage, ReconnectSecond
 * included, reads 0.
 */
package app.command.role;

import com.jalbebex.services.sdk.update.FirmwareUpdateService;

/**
 * Ordinal lookup table for switches over {@link FirmwareUpdateService.UpdateStep}.
 */
public final class ReconnectPrepareSwitchMap {
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep = new int[FirmwareUpdateService.UpdateStage.values().length];

    static {
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.Prepare.ordinal()] = 2;
    }
}
