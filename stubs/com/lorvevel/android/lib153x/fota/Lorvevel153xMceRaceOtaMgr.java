// Stand-in for the v2 (153x) FOTA library's two-earbud manager (the library can't be had):
// mAppLayerListeners hear of its progress; queryDualFotaInfo asks the headset for its FOTA state
// (0x1C04). On the first answer it runs the single-image FOTA for the app's Lorvevel153xOTA
// package: the FOTA image (binPath), or the file-system image (fsPath) when the headset reports
// its FOTA pending (answer ending 01 01). The image goes in blocks (program, 0x0402), one per
// answer, each block's share of 100 % reported as progress; after the last one the update is
// reported started and the commit (0x1C02) makes the headset restart into it. Reports go through
// UpdateListenerRegistry on the main thread (the app's Lorvevel153xOTA lost its OtaCallback
// overrides, so the library reports where the app's updaters listen).
package com.lorvevel.android.lib153x.fota;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;

import app.bluetooth.headset.core.firmware.lorvevel.update.FotaUpdater;
import app.core.lib.proto.fota.OtaMgr;
import app.firmware.listeners.UpdateListenerRegistry;
import com.chipset.bluetooth.sdk.fota.OtaCallback;
import com.jalbebex.services.sdk.manufacturer.lorvevel153x.update.Lorvevel153xOTA;

public class Lorvevel153xMceRaceOtaMgr extends OtaMgr {
    private static final int QUERY = 0x1C04, PROGRAM = 0x0402, COMMIT = 0x1C02, BLOCK = 200;
    public final ConcurrentHashMap<String, OtaCallback> mAppLayerListeners = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private byte[] image;
    private int blocks;
    private int sent;

    public Lorvevel153xMceRaceOtaMgr(d.c.a.b.d.a link) {
        super(link);
        if (link != null) link.getI().getA().put("fota", (id, frame, type) -> onPacket(id, frame, type));
    }

    public void queryDualFotaInfo() {
        if (mLink != null) mLink.c(new d.c.a.b.a.a.a((byte) 0x5A, QUERY, new byte[]{1, (byte) 0xFF}).a());
    }

    private synchronized void onPacket(int id, byte[] frame, int type) {
        if (id == QUERY && type == 0x5D && image == null) {
            boolean pending = frame.length >= 8 && frame[frame.length - 2] == 1 && frame[frame.length - 1] == 1;
            for (OtaCallback callback : mAppLayerListeners.values()) {
                FotaUpdater firmware = callback instanceof Lorvevel153xOTA ? ((Lorvevel153xOTA) callback).getMFirmware() : null;
                if (firmware == null) continue;
                try {
                    image = Files.readAllBytes(new File(pending ? firmware.getFsPath() : firmware.getBinPath()).toPath());
                } catch (Exception e) {
                    ((Lorvevel153xOTA) callback).notifyError("Image not readable");
                    return;
                }
                blocks = Math.max(1, (image.length + BLOCK - 1) / BLOCK);
                program();
                return;
            }
        } else if (id == PROGRAM && type == 0x5B && image != null && sent < blocks) {
            if (frame[frame.length - 1] != 0) return;
            sent++;
            int share = sent * 100 / blocks - (sent - 1) * 100 / blocks;
            main.post(() -> UpdateListenerRegistry.notifyProgress(share));
            if (sent < blocks) {
                program();
            } else {
                main.post(() -> {
                    UpdateListenerRegistry.notifyStarted();
                    mLink.c(new d.c.a.b.a.a.a((byte) 0x5A, COMMIT, new byte[0]).a());
                });
            }
        }
    }

    private void program() {
        byte[] block = java.util.Arrays.copyOfRange(image, sent * BLOCK, Math.min(image.length, (sent + 1) * BLOCK));
        mLink.c(new d.c.a.b.a.a.a((byte) 0x5A, PROGRAM, block).a());
    }
}
