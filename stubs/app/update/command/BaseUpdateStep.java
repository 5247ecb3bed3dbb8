// Stand-in for the v1 update SDK's base step (the SDK can't be had): holds the updater the step
// belongs to.
package app.update.command;

import app.update.session.FirmwareUpdater;

public abstract class BaseUpdateStep {
    protected final FirmwareUpdater updater;

    protected BaseUpdateStep(FirmwareUpdater updater) {
        this.updater = updater;
    }
}
