// Stand-in for a step of the v1 update SDK (the SDK can't be had): the write step. It sends the
// update images (OtaController.primaryImage, then secondaryImage, files under the app's files
// folder) to the headset in blocks (01 00 FC <len> E0 48 <block>), one block per result
// (04 FF 03 E0 49 <status>), and reports each block's share of 100 % to the update listener.
package app.update.command;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.link.ota.OtaController;
import app.update.session.FirmwareUpdater;

public class UpdateStepE extends BaseUpdateStep {
    public static final int WRITE = 0xE0;
    private static final int BLOCK = 200;
    private byte[] image;
    private int blocks;
    private int sent;
    private boolean completed;
    private boolean failed;
    private String result;

    public UpdateStepE(FirmwareUpdater updater) {
        super(updater);
    }

    public void start() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (String name : new String[]{OtaController.Companion.getPrimaryImage(), OtaController.Companion.getSecondaryImage()}) {
                if (name != null) out.write(Files.readAllBytes(new File(updater.context.getFilesDir() + name).toPath()));
            }
        } catch (IOException e) {
            failed = true;
            result = "OTA_FILE_FAIL";
            updater.listener.onResult(false, result);
            return;
        }
        image = out.toByteArray();
        blocks = Math.max(1, (image.length + BLOCK - 1) / BLOCK);
        sent = 0;
        sendNext();
    }

    private void sendNext() {
        int from = sent * BLOCK;
        int to = Math.min(image.length, from + BLOCK);
        byte[] frame = new byte[6 + to - from];
        frame[0] = 1;
        frame[2] = (byte) 0xFC;
        frame[3] = (byte) (frame.length - 4);
        frame[4] = (byte) WRITE;
        frame[5] = 0x48;
        System.arraycopy(image, from, frame, 6, to - from);
        updater.device.sendCommand(frame);
    }

    public void onReceive(byte[] response) {
        if (response.length < 6 || (response[3] & 0xFF) != WRITE || response[4] != 0x49) return;
        if (response[5] != 0) {
            failed = true;
            result = "OTA_WRITE_FAIL";
            return;
        }
        sent++;
        updater.listener.onProgress(sent * 100 / blocks - (sent - 1) * 100 / blocks);
        if (sent < blocks) {
            sendNext();
        } else {
            completed = true;
            result = "OTA_WRITE_PASS";
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isFailed() {
        return failed;
    }

    public String getResult() {
        return result;
    }

    public UpdateStepS getNext() {
        return updater.completedHandler;
    }
}
