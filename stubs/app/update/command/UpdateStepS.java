// Stand-in for the v1 update SDK's step interface (the SDK can't be had): one step of the update
// flow that FirmwareUpdater runs; it gets the headset's replies and names the step after it.
package app.update.command;

import app.update.memory.Region;

public interface UpdateStepS {
    void start();

    void onReceive(byte[] response);

    boolean isCompleted();

    boolean isFailed();

    String getResult();

    UpdateStepS getNext();

    void setRegion(Region region);

    Region getRegion();
}
