// Stand-in for a step of the v1 update SDK (the SDK can't be had).
package app.update.command;

import app.update.session.FirmwareUpdater;

public class UpdateStepK extends BaseUpdateStep {
    public UpdateStepK(FirmwareUpdater updater) {
        super(updater);
    }
}
