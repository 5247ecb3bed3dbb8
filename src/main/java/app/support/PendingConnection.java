/*
 * Tracks one pending headset connection by address. start records the address and listener,
 * registers a SessionListener, sends the command to the device manager and arms a 30-second
 * timeout. Either the first device change, handled in SessionListener, or the timeout ends the
 * attempt; both clear activeAddress and remove the listener. The listener hears onReady right
 * after starting, then onStop on a device change or onFinish on timeout.
 */
package app.support;

import android.content.Context;
import android.os.Handler;

import app.bluetooth.device.PltListener;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;

public class PendingConnection {
    public static String activeAddress;
    public static Listener listener;
    public static Handler handler = new Handler();

    public static boolean isActive(DeviceSession device) {
        if (device == null || activeAddress == null) {
            return false;
        }
        return activeAddress.equals(device.address);
    }

    public static DeviceSession getActiveDevice() {
        return activeAddress != null ? ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(activeAddress) : null;
    }

    public static void start(Context context, DeviceSession device, final Listener listener) {
        final String target = device.address;

        // onStart goes to the new listener and signals that an earlier attempt was still pending.
        if (activeAddress != null) {
            listener.onStart();
        }

        PendingConnection.listener = listener;
        activeAddress = target;
        PltListener sessionListener = new SessionListener();

        ServiceLocator.getInstance().deviceManager.addListener(sessionListener);
        ServiceLocator.getInstance().deviceManager.sendCommand(activeAddress);

        // Clears every callback on the shared handler, so only the latest attempt's timer can
        // fire.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            activeAddress = null;
            ServiceLocator.getInstance().deviceManager.removeListener(sessionListener);
            PendingConnection.listener.onFinish();
        }, 30000); // timeout... max 30 sec
        PendingConnection.listener.onReady();
    }

    public interface Listener {

        void onStart();

        void onFinish();

        void onReady();

        void onStop();
    }
}
