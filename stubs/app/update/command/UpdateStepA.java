// Stand-in for a step of the v1 update SDK (the SDK can't be had).
package app.update.command;

import app.update.memory.Region;
import app.update.session.FirmwareUpdater;

public class UpdateStepA extends BaseUpdateStep implements UpdateStepS {
    public UpdateStepA(FirmwareUpdater updater) {
        super(updater);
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
