/*
 * Holds three tables indexed by FirmwareUpdateService.UpdateStage ordinals. Each is sized from
 * UpdateStage.values().length and filled in turn in one static initializer. The first covers the
 * two update stages, the second covers the two reconnect stages plus Prepare, and the third covers
 * the reconnect stages alone. A stage missing from a table reads 0 in that table.
 */
package app.update.firmware;

import com.jalbebex.services.sdk.update.FirmwareUpdateService;

/**
 * Ordinal lookup tables for switches over {@link FirmwareUpdateService.UpdateStep}.
 */
public final class UpdateStepSwitchMap {
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep = new int[FirmwareUpdateService.UpdateStage.values().length];
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$;
    public static final int[] $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$$;

    static {
        // In this table UpdateFirst is 1 and UpdateSecond is 2. The reconnect stages and Prepare
        // read 0 here.
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.UpdateFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep[FirmwareUpdateService.UpdateStage.UpdateSecond.ordinal()] = 2;
        // The blank finals are assigned in this block, in the order they are declared.
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$ = new int[FirmwareUpdateService.UpdateStage.values().length];
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$[FirmwareUpdateService.UpdateStage.ReconnectSecond.ordinal()] = 2;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$[FirmwareUpdateService.UpdateStage.Prepare.ordinal()] = 3;
        // Same numbers as the table above, without Prepare: ReconnectFirst still reads 1 and
        // ReconnectSecond 2, but Prepare reads 0.
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$$ = new int[FirmwareUpdateService.UpdateStage.values().length];
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$$[FirmwareUpdateService.UpdateStage.ReconnectFirst.ordinal()] = 1;
        $SwitchMap$com$jalbebex$services$sdk$update$FirmwareUpdateService$UpdateStep$$[FirmwareUpdateService.UpdateStage.ReconnectSecond.ordinal()] = 2;
    }
}
