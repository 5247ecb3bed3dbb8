/*
 * Base fragment that, while resumed, is in its host activity's listener list and handles its back
 * presses, and leaves both on pause. The headset callbacks and handleBackPress do nothing by
 * default, so subclasses override only what they need. The host must be a BaseHeadsetActivity,
 * because onPause and onResume cast getActivity() without checking.
 */
package app.headset.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltListener;
import app.support.ServiceLocator;
import app.support.Tracker;

public abstract class BaseHeadsetFragment extends Fragment implements PltListener, BaseHeadsetActivity.BackPressListener {
    public abstract String[] getFragmentPermissions();

    /**
     * Declining by default lets the activity's fallback navigation run.
     */
    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    public void onConnectionChanged() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Null or empty skips the Tracker call.
        String[] fragmentPermissions = getFragmentPermissions();
        if (fragmentPermissions != null && fragmentPermissions.length > 0) {
            Tracker.trackScreen(fragmentPermissions);
        }
    }

    @Override
    public void onDeviceChanged(Headset headset) {
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BaseHeadsetActivity) getActivity()).removeListener(this);
        ((BaseHeadsetActivity) getActivity()).setBackPressListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseHeadsetActivity) getActivity()).addListener(this);
        ((BaseHeadsetActivity) getActivity()).setBackPressListener(this);
        // addListener only replays a connected headset, so the no-device case is delivered here
        // directly.
        if (ServiceLocator.getInstance().deviceManager.getConnectedDevice() == null) {
            onConnectionChanged();
        }
    }

    public Toolbar getToolbar2() {
        // Unlike onPause and onResume, this checks the host type and returns null for any other
        // activity.
        if (getActivity() instanceof BaseHeadsetActivity) {
            return ((BaseHeadsetActivity) getActivity()).getToolbar();
        }
        return null;
    }
}
