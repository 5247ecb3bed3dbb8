/*
 * Starts firmware checks for headsets and an app update check when it is created from a headset
 * activity. The constructor registers this object with the device manager. Unless registered is
 * set, it checks firmware for each stored headset, then enqueues the app-version request, whose
 * result goes to UpdateCheckCallback. Later device changes look up the stored session by the
 * headset's first address and check its firmware the same way.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltListener;
import app.converters.HeadsetDaoImpl;
import app.firmware.ApiClient;
import app.headset.ui.BaseHeadsetActivity;
import app.model.DeviceSession;

/**
 * Checks the firmware of stored and changed headset sessions while registered is false.
 */
public class ConnectionTracker implements PltListener {

    public static boolean registered;
    public static ConnectionTracker instance;

    public ConnectionTracker(BaseHeadsetActivity activity) {
        ServiceLocator.getInstance().deviceManager.addListener(this);

        if (!registered) {
            for (DeviceSession device : ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets()) {
                dispatch(device);
            }
        }

        // ApiClient is created on first use and shared through its static instance.
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient();
        }
        ApiClient.instance.service.checkAppVersion().enqueue(new UpdateCheckCallback(activity));
    }

    @Override
    public void onConnectionChanged() {}

    @Override
    public void onDeviceChanged(Headset deviceChanged) {
        String address = deviceChanged.addresses.get(0);
        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(address);

        // A null session means the headset is not stored yet. The same headset is then posted back
        // to the main looper 100 ms later, and the lookup repeats until getHeadset returns a
        // session.
        if (session == null) {
            // retry until the headset has been stored
            new Handler(Looper.getMainLooper()).postDelayed(() -> onDeviceChanged(deviceChanged), 100);
            return;
        }

        if (!registered) {
            ServiceLocator.getInstance().firmwareRepository.fetchFirmware(session);
        }
    }

    public final void dispatch(DeviceSession session) {
        if (!registered) {
            ServiceLocator.getInstance().firmwareRepository.fetchFirmware(session);
        }
    }

}
