/*
 * Dialog listener that, on confirm, asks the fragment's headset to enter pair mode and closes the
 * hosting activity once that succeeds; a failure only shows a toast.
 */
package app.settings.connections;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.BoolForwardCallback;
import app.firmware.update.ResultCallback;
import app.support.DialogHelper;
import app.support.Tracker;

import f.x.y;

public class PairModeConfirmation implements DialogHelper.DialogListener {
    public final ConnectionsFragment fragment;

    public PairModeConfirmation(final ConnectionsFragment fragment) { this.fragment = fragment; }

    @Override public void onCancel() {}

    @Override public void onConfirm() {
        if (fragment.headset != null) {
            // Acts on the footer container before the request is sent, whatever the result turns
            // out to be.
            y.b(fragment.binding.thirdContainer, 1);
            final Headset headset = fragment.headset;
            final ResultCallback<Boolean> callback = (pairedMode) -> {
                if (pairedMode) {
                    Tracker.trackEvent("Connections", "Enabled Pair Mode", null, fragment.headset.addresses.get(0));
                    // Success ends the whole hosting activity, not just this fragment.
                    fragment.getActivity().finish();
                } else
                    DialogHelper.showToast(fragment.getContext(), R.string.connections_pair_mode_failed);
            };
            headset.controller.enablePairMode(new BoolForwardCallback(headset, callback));
        }
    }
}
