// Stand-in for a step of the v1 update SDK (the SDK can't be had).
package app.update.command;

import app.update.session.FirmwareUpdater;

public class UpdateStepD extends BaseUpdateStep {
    public UpdateStepD(FirmwareUpdater updater) {
        super(updater);
    }
}
