/*
 * Dialog listener that removes one stored device from the headset when the user confirms, then
 * reloads the fragment's lists. Nothing happens on cancel, or when the fragment has no headset
 * yet.
 */
package app.settings.connections;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.BoolForwardCallback;
import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ConnectedDevice;
import app.firmware.update.ResultCallback;
import app.support.DialogHelper;
import app.support.Tracker;

public class DeleteConfirmation implements DialogHelper.DialogListener {
    public final ConnectionsFragment fragment;
    public final ConnectedDevice      device;

    public DeleteConfirmation(final ConnectionsFragment fragment, final ConnectedDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override public void onCancel() {}

    @Override public void onConfirm() {
        final Headset headset = fragment.headset;
        if (headset != null) {
            // On success the lists are rebuilt from a fresh read of the headset and the removal is
            // tracked; on failure a toast is shown and the lists stay as they were.
            final ResultCallback<Boolean> callback = (deleted) -> {
                if (deleted) {
                    fragment.refreshLists();
                    Tracker.trackEvent("Connections", "Remove", null, fragment.headset.addresses.get(0));
                } else
                    DialogHelper.showToast(fragment.getContext(), R.string.connections_delete_failed);
            };
            headset.controller.deleteConnectedDevice(device, new BoolForwardCallback(headset, callback));
        }
    }
}
