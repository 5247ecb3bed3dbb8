/*
 * Maps UpdateStage ordinals to case numbers so a switch can tell the two end stages apart: Failed
 * gives 1, Finished gives 2, and every other stage reads the default 0.
 */
package app.firmware.update;

import com.jalbebex.services.sdk.update.FirmwareUpdateService;

/**
 * Ordinal lookup table for switches over firmware update states.
 */
public final class UpdateStateSwitchMap {
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState = new int[FirmwareUpdateService.UpdateStage.values().length];

    static {
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.Failed.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateState[FirmwareUpdateService.UpdateStage.Finished.ordinal()] = 2;
    }
}
