// Stand-in for the v1 update SDK's base step (the SDK can't be had): holds the updater the step
// belongs to. A step does nothing, never ends and has no next step or region unless it says so.
package app.update.command;

import app.update.memory.Region;
import app.update.session.FirmwareUpdater;

public abstract class BaseUpdateStep implements UpdateStepS {
    protected final FirmwareUpdater updater;

    protected BaseUpdateStep(FirmwareUpdater updater) {
        this.updater = updater;
    }

    public void start() {
    }

    public void onReceive(byte[] response) {
    }

    public boolean isCompleted() {
        return false;
    }

    public boolean isFailed() {
        return false;
    }

    public String getResult() {
        return null;
    }

    public UpdateStepS getNext() {
        return null;
    }

    public void setRegion(Region region) {
    }

    public Region getRegion() {
        return null;
    }
}
