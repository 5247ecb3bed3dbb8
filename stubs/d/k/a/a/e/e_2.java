// Stand-in for the GAIA library's BR/EDR service (the library can't be had): holds the provider f
// (the RFCOMM link, d_2), the handlers that get the upgrade events, and the last device asked
// for. a(address) connects, c() is that device, b() disconnects, f() reconnects, a() aborts an
// upgrade; settings.response(step, confirmed) answers an upgrade confirmation (compile level,
// the upgrade manager sends it the commit).
package d.k.a.a.e;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class e_2 {
    public d_2 f;
    public final Handler e = new Handler(Looper.getMainLooper());
    public final Context g;
    public boolean a_4;
    public boolean isBusy;
    public final BroadcastReceiver d_4 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    public final Settings settings = new Settings();
    final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();
    private String address;
    /** The app's service (the last one made): the upgrade manager reports to its handlers. */
    static volatile e_2 current;

    public e_2(Context context) {
        g = context;
        current = this;
    }

    public void e() {
        isBusy = false;
    }

    public void a(Handler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void b(Handler handler) {
        handlers.remove(handler);
    }

    public BluetoothDevice c() {
        return address == null ? null : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    public boolean a(String address) {
        this.address = address;
        return f.a(address);
    }

    public void a() {
        if (f.l != null) f.l.c();
    }

    public void b() {
        f.c();
    }

    public void f() {
        if (address != null) f.a(address);
    }

    public class Settings {
        /** The app confirms an upgrade step: the commit goes to the headset, then the upgrade is over. */
        public void response(int step, boolean confirmed) {
            if (f != null && f.l != null) f.l.confirm(confirmed);
        }
    }
}
