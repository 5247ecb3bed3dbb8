// Stand-in for the Baidu location SDK (com.baidu.location), which can't be had here: finds the phone's position.
// The position is a setting: the system property "baidu.location", "latitude,longitude" in degrees
// (a run: -Dbaidu.location=31.2304,121.4737; a test: System.setProperty before the fix is made,
// clearProperty after). It is read at each fix; unset, there is no fix and nothing is reported.
// start() makes one fix and requestLocation() (while started) another; each fix is reported on the
// main looper's next turn to every registered listener, unless stop() comes first.
// getLastKnownLocation() answers the last fix any client made in this process (null before).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final String SETTING = "baidu.location";

    private static BDLocation lastKnown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            locate();
        }
    }

    public void requestLocation() {
        if (started) {
            locate();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public BDLocation getLastKnownLocation() {
        return lastKnown;
    }

    private void locate() {
        handler.post(() -> {
            String setting = System.getProperty(SETTING);
            if (setting == null) {
                return;
            }
            String[] parts = setting.split(",");
            BDLocation fix = new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            lastKnown = fix;
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
        });
    }
}
