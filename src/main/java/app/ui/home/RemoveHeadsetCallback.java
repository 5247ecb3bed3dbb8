/*
 * Handles confirmation of the home screen's delete dialog by removing the saved session on the
 * selected page from the headset repository and logging the event. Nothing is removed when that
 * session matches the connected headset, or when the add page is selected and no session is shown.
 */
package app.ui.home;

import app.bluetooth.device.Headset;
import app.model.DeviceSession;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;

public class RemoveHeadsetCallback implements DialogHelper.DialogListener {

    public final HomeFragment fragment;

    public RemoveHeadsetCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        DeviceSession device = fragment.binding.headsetStatus;
        Headset headset = fragment.binding.headsetInfo;
        if (device != null && !device.matches(headset)) {
            Tracker.trackEvent("Home", "Clicked", "Remove Headset", device.address);
            ServiceLocator.getInstance().headsetRepository.removeHeadset(device);
        }
    }

    @Override
    public void onCancel() {

    }
}
