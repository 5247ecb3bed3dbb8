package app.firmware.listeners;

import app.UpdateProgress;

/**
 * Ordinal lookup table for switches over {@link UpdateProgress.State}.
 */
public final class UpdateStateSwitchMap {
    /**
     * Updating, Finished, Canceled and Failed map to 1 through 4. Any other State reads 0 and
     * reaches the default branch.
     */
    public static final int[] $SwitchMap$app$UpdateProgress$State = new int[UpdateProgress.State.values().length];

    static {
        $SwitchMap$app$UpdateProgress$State[UpdateProgress.State.Updating.ordinal()] = 1;
        $SwitchMap$app$UpdateProgress$State[UpdateProgress.State.Finished.ordinal()] = 2;
        $SwitchMap$app$UpdateProgress$State[UpdateProgress.State.Canceled.ordinal()] = 3;
        $SwitchMap$app$UpdateProgress$State[UpdateProgress.State.Failed.ordinal()] = 4;
    }
}
