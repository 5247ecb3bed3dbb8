/*
 * Maps FirmwareUpdater.UpdateState ordinals to the case numbers 1 to 4 for Updating, Finished,
 * Canceled and Failed, filled once at class initialization. A state that is not listed reads 0,
 * because Java zero-fills a new int array.
 */
package app.firmware.listeners;

import app.firmware.update.FirmwareUpdater;

/**
 * Ordinal lookup table for switches over {@link FirmwareUpdater.UpdateState}.
 */
public final class UpdateStateSwitchMap {
    public static final int[] $SwitchMap$app$UpdateProgress$State = new int[FirmwareUpdater.UpdateState.values().length];

    static {
        $SwitchMap$app$UpdateProgress$State[FirmwareUpdater.UpdateState.Updating.ordinal()] = 1;
        $SwitchMap$app$UpdateProgress$State[FirmwareUpdater.UpdateState.Finished.ordinal()] = 2;
        $SwitchMap$app$UpdateProgress$State[FirmwareUpdater.UpdateState.Canceled.ordinal()] = 3;
        $SwitchMap$app$UpdateProgress$State[FirmwareUpdater.UpdateState.Failed.ordinal()] = 4;
    }
}
