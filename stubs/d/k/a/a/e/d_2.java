// Stand-in for the GAIA library's BR/EDR provider (the library can't be had): the RFCOMM link to
// a GAIA headset (app.link.RfcommChannel, frames FF 01 00 <len> 00 0A <id> <payload>). d() is the
// link state (0 disconnected, 2 connected), c() closes it, a(enabled, mode) turns upgrade mode on
// or off, and l is the upgrade manager while upgrade mode is on (compile level). Frames read go
// to the packet manager (d.k.a.a.b.c).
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
        l = enabled ? new k() : null;
    }

    /**
     * Upgrade manager, at compile level: a(file) is to send the image to the headset, c() to abort
     * it (issue 12 makes them work).
     */
    public static class k {
        public void a(File file) {
        }

        public void c() {
        }
    }
}
