// Stand-in for a step of the v1 update SDK (the SDK can't be had).
package app.update.command;

import app.update.session.FirmwareUpdater;

public class UpdateStepI extends BaseUpdateStep {
    public UpdateStepI(FirmwareUpdater updater) {
        super(updater);
    }
}
