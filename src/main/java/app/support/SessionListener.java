/*
 * Ends a pending connection on the first device change from any headset. It clears the active
 * address, cancels the timeout, reports onStop and unregisters itself, so it acts once.
 */
package app.support;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltListener;

public final class SessionListener implements PltListener {

    public SessionListener() {
    }

    @Override
    public void onConnectionChanged() {

    }

    @Override
    public void onDeviceChanged(Headset headset) {
        PendingConnection.activeAddress = null;
        PendingConnection.handler.removeCallbacksAndMessages(null);

        PendingConnection.listener.onStop();
        ServiceLocator.getInstance().deviceManager.removeListener(this);
    }
}
