// Stand-in for the GAIA library's BR/EDR provider (the library can't be had): the RFCOMM link to
// a GAIA headset (app.link.RfcommChannel, frames FF 01 00 <len> 00 0A <id> <payload>). d() is the
// link state (0 disconnected, 2 connected), c() closes it, a(enabled, mode) turns upgrade mode on
// or off, and l is the upgrade manager while upgrade mode is on: it sends the image to the headset
// in blocks (GAIA command 0x0642, then the commit 0x0643 once the app confirms) and reports its
// step, progress, confirmation request and, once the restarted headset is connected again, its
// end to the service's handlers (message 7, arg1 2, 4, 1 and 0). Frames read go to the packet manager (d.k.a.a.b.c).
package d.k.a.a.e;

import android.bluetooth.BluetoothManager;
import android.os.Handler;

import java.io.File;

import app.link.RfcommChannel;

public class d_2 {
    /** The provider whose link is up; the packet manager sends through it. */
    public static volatile d_2 connected;

    public boolean h;
    public boolean g;
    public k l;
    private final RfcommChannel channel;
    private volatile int state;

    public d_2(Handler handler, BluetoothManager manager) {
        channel = new RfcommChannel(4, header -> 4 + (header[3] & 0xFF), frame -> {
            d.k.a.a.b.c.received(frame);
            return kotlin.Unit.INSTANCE;
        }, () -> {
            state = 0;
            if (connected == this) connected = null;
            return kotlin.Unit.INSTANCE;
        });
    }

    boolean a(String address) {
        state = 1;
        if (!channel.connect(address)) {
            state = 0;
            return false;
        }
        state = 2;
        connected = this;
        d.k.a.a.b.c.connected();
        if (l != null && l.committed) l.finished();
        return true;
    }

    public void a(byte[] frame) {
        channel.send(frame);
    }

    public int d() {
        return state;
    }

    public void c() {
        channel.close();
        state = 0;
        if (connected == this) connected = null;
    }

    public void a(boolean enabled, int mode) {
        l = enabled ? new k(this) : null;
    }

    /** Upgrade manager: a(file) sends the image in blocks, c() aborts it. */
    public static class k {
        public static final int UPGRADE_DATA = 0x0642;
        public static final int UPGRADE_COMMIT = 0x0643;
        private static final int BLOCK = 200;
        private final d_2 link;
        private volatile boolean aborted;
        volatile boolean committed;

        k(d_2 link) {
            this.link = link;
        }

        public void a(File file) {
            new Thread(() -> {
                byte[] image;
                try {
                    image = java.nio.file.Files.readAllBytes(file.toPath());
                } catch (java.io.IOException e) {
                    report(3, new app.gaia.upgrade.core.message.UpgradeMessage(1));
                    return;
                }
                report(2, 0);
                int blocks = Math.max(1, (image.length + BLOCK - 1) / BLOCK);
                for (int i = 0; i < blocks && !aborted; i++) {
                    byte[] block = java.util.Arrays.copyOfRange(image, i * BLOCK, Math.min(image.length, (i + 1) * BLOCK));
                    link.a(new d.k.b.a.a.c.a(UPGRADE_DATA, block).a());
                    report(4, (i + 1) * 100.0 / blocks);
                }
                if (!aborted) report(1, 1);
            }, "gaia upgrade").start();
        }

        /** The app confirmed: the headset commits the image and restarts. */
        void confirm(boolean confirmed) {
            if (aborted || !confirmed) return;
            committed = true;
            link.a(new d.k.b.a.a.c.a(UPGRADE_COMMIT, new byte[0]).a());
        }

        /** The headset is back with the new image. */
        void finished() {
            committed = false;
            report(0, null);
        }

        public void c() {
            aborted = true;
        }

        private void report(int event, Object value) {
            e_2 service = e_2.current;
            if (service == null) return;
            for (Handler handler : service.handlers) {
                handler.obtainMessage(7, event, 0, value).sendToTarget();
            }
        }
    }
}
