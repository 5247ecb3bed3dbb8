/*
 * Lets the user pick one of two battery modes for the connected headset and stores the choice in
 * that headset's saved record. onCreateView loads the DeviceSession for the headset's first
 * address and preselects its listenMode. onValueSelected writes the new mode into that same
 * object, saves it through the headset repository and tracks the change.
 */
package app.settings.battery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.ui.binding.BatteryModeBinding;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.RadioGroupController;
import app.headset.ui.widget.RadioItemView;

public class BatterySettingsFragment extends TitledFragment implements RadioGroupController.ValueListener {

    public BatteryModeBinding binding;
    /**
     * Stays null when no headset was connected at view creation or the lookup returned null;
     * selections are then neither saved nor tracked.
     */
    public DeviceSession selectedMode;

    @Override
    public void onValueSelected(Object value) {
        // The cast relies on values coming only from modesController, whose items are BatteryMode.
        BatteryMode mode = (BatteryMode)value;
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (selectedMode != null && headset != null) {
            selectedMode.listenMode = mode;
            ServiceLocator.getInstance().headsetRepository.saveHeadset(selectedMode);
            // ListenTime is tracked as "Talk Time" and the other mode as "Battery Percentage",
            // labelled with the headset's first address.
            Tracker.trackEvent("Battery - Talk Time", "Changed", mode == BatteryMode.ListenTime ? "Talk Time" : "Battery Percentage", headset.addresses.get(0));
        }
    }

    @Override
    public String[] getFragmentPermissions() {
        return new String[]{"My Headset", "Headset Settings", "Battery - Talk Time"};
    }

    @Override
    public int getTitleRes() {
        return R.string.settings_battery;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BatteryModeBinding.inflate(inflater, container, false);
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        RadioGroupController<BatteryMode> modesController = new RadioGroupController<>(new RadioItemView[]{binding.batteryRadioOne, binding.batteryRadioTwo});
        modesController.listener = this;

        binding.executePendingBindings();
        if (headset != null) {
            // The lookup key is the headset's first address, the same address used as the tracking
            // label in onValueSelected.
            selectedMode = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
        }
        if (selectedMode != null) {
            modesController.selectValue(selectedMode.listenMode);
        }

        return binding.getRoot();
    }
}
