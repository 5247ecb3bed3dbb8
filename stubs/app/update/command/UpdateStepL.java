// Stand-in for a step of the v1 update SDK (the SDK can't be had).
package app.update.command;

import app.update.session.FirmwareUpdater;

public class UpdateStepL extends BaseUpdateStep {
    public UpdateStepL(FirmwareUpdater updater) {
        super(updater);
    }
}
