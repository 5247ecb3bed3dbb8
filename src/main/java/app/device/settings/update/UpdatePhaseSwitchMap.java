/*
 * Maps FirmwareUpdateService.UpdateStage ordinals to case numbers for a switch: ReconnectFirst
 * gives 1, Prepare gives 2, and every other stage reads the default 0.
 */
package app.device.settings.update;

import com.jalbebex.services.sdk.update.FirmwareUpdateService;

/**
 * Ordinal lookup table for switches over firmware update states (reconnect, prepare).
 */
public final class UpdatePhaseSwitchMap {
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState = new int[FirmwareUpdateService.UpdateStage.values().length];

    static {
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.Prepare.ordinal()] = 2;
    }
}
