// Stand-in for a step of the v1 update SDK (the SDK can't be had): the apply step, the last one.
// It asks the headset to apply the written image (01 00 FC 02 E1 48); on its result the headset
// restarts with it.
package app.update.command;

import app.update.session.FirmwareUpdater;

public class UpdateStepO extends BaseUpdateStep {
    public static final int APPLY = 0xE1;
    private boolean completed;
    private boolean failed;

    public UpdateStepO(FirmwareUpdater updater) {
        super(updater);
    }

    public void stop() {
    }

    public void start() {
        updater.device.sendCommand(new byte[]{1, 0, (byte) 0xFC, 2, (byte) APPLY, 0x48});
    }

    public void onReceive(byte[] response) {
        if (response.length < 6 || (response[3] & 0xFF) != APPLY || response[4] != 0x49) return;
        completed = response[5] == 0;
        failed = !completed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getResult() {
        return completed ? "OTA_APPLY_PASS" : failed ? "OTA_APPLY_FAIL" : null;
    }
}
