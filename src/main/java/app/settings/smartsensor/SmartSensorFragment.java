/*
 * Controls the smart sensor: an on/off switch plus a two-option choice of what the sensor does
 * during a call. onCreateView builds the radio group and fills both controls from the connected
 * headset. onDeviceChanged refreshes them, installs the switch handler and only then attaches this
 * fragment as the radio listener. Each change is sent through the headset controller unless the
 * headset already has that value, and on failure the control is restored and a toast is shown.
 */
package app.settings.smartsensor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ButtonFunction;
import app.bluetooth.device.SettingChangeCallback;
import app.bluetooth.device.StateChangeCallback;
import app.firmware.update.ResultCallback;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.RadioGroupController;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.DonDoffFragmentBinding;

public class SmartSensorFragment extends TitledFragment implements RadioGroupController.ValueListener<ButtonFunction> {
    public Headset headset;
    public DonDoffFragmentBinding binding;
    public RadioGroupController<ButtonFunction> optionGroup;

    @Override
    public String[] getFragmentPermissions() {
        return new String[]{"My Headset", "Headset Settings", "Smart Sensor"};
    }

    @Override
    public void onValueSelected(ButtonFunction buttonFunction) {
        final Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        if (headset != null) {
            final ButtonFunction setting = buttonFunction;
            // Read before sending so a failed change can restore the previous option.
            final ButtonFunction previousSetting = headset.smartSensorSetting;
            final ResultCallback<Boolean> callback = changed -> {
                // Any value other than MuteMic is tracked as "Transfer Call"; the address comes
                // from the headset field, not the local.
                if (changed) Tracker.trackEvent("Smart Sensor", "Changed", setting == ButtonFunction.MuteMic ? "Mute Call Mic" : "Transfer Call", this.headset.addresses.get(0));
                else {
                    optionGroup.selectValue(previousSetting);
                    DialogHelper.showToast(getContext(), R.string.smartsensor_failed);
                }
            };
            // Nothing to send when the setting is already active
            if (setting == previousSetting) {
                // The callback is posted to the headset's handler, so it runs later rather than
                // inside this call.
                headset.handler.post(new Headset.NotifyTrueDeferredRunnable(callback));
            } else {
                headset.controller.setDonDoffPreference(setting, new StateChangeCallback(headset, setting, callback));
            }
        }
    }

    /**
     * Fragment Lifecycle
     **/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DonDoffFragmentBinding.inflate(inflater, container, false);
        optionGroup = new RadioGroupController<>(binding.donRadio, binding.doffRadio);
        // Starts disabled and stays so when no headset is connected; otherwise either sensor flag
        // turns it on.
        binding.setEnabled(false);
        binding.executePendingBindings();
        headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset != null) {
            boolean enabled = headset.sensorMuteCall || headset.sensorTransferCall;
            binding.setEnabled(enabled);
            binding.enabledSwitch.setChecked(enabled);
            optionGroup.selectValue(headset.smartSensorSetting);
        }
        return binding.getRoot();
    }

    /**
     * Events
     **/

    @Override
    public void onDeviceChanged(final Headset headset) {
        this.headset = headset;
        final boolean enabled = headset.sensorMuteCall || headset.sensorTransferCall;
        binding.setEnabled(enabled);
        binding.enabledSwitch.setChecked(enabled);
        optionGroup.selectValue(headset.smartSensorSetting);
        // Setting a new listener replaces any installed by an earlier onDeviceChanged call.
        binding.enabledSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            // A switch that already matches the enabled state needs no command.
            if (isChecked == binding.enabled) return;
            // The guard above also stops re-entry. If enabled is false and the user checks the
            // switch, enable becomes true, and on success the model is set to true before
            // setChecked(true) runs. On failure, setChecked(false) reaches the guard with false
            // equal to enabled, so no second command is sent.
            boolean
                    enable =
                    !binding.enabled;
            // Captured at click time so the shortcut test and the request use the same headset.
            final Headset currentHeadset = this.headset;
            final ResultCallback<Boolean> callback = result -> {
                if (result) {
                    binding.setEnabled(enable);
                    binding.enabledSwitch.setChecked(enable);
                    if (enable) {
                        // The tracked label comes from the radio option that is currently
                        // selected.
                        Tracker.trackEvent(
                                "Smart Sensor", "Changed", optionGroup.selectedItem
                                                                      .getPrvValue() == ButtonFunction.MuteMic
                                                           ? "Mute Call Mic"
                                                           : "Transfer Call",
                                this.headset.addresses.get(0)
                        );
                    } else {
                        Tracker.trackEvent("Smart Sensor", "Changed", "Off", this.headset.addresses.get(0));
                    }
                } else {
                    DialogHelper.showToast(getContext(), R.string.smartsensor_failed);
                    binding.enabledSwitch.setChecked(!enable);
                }
            };
            // Nothing to send when both sensor states already match
            if (enable == currentHeadset.sensorMuteCall && enable == currentHeadset.sensorTransferCall) {
                // Posted on the headset's handler instead of sending a command.
                currentHeadset.handler.post(new Headset.NotifyNonNullRunnable(callback));
            } else {
                // Both sensor actions are given the same value, so they are enabled or disabled
                // together.
                currentHeadset.controller.setDonDoff(enable, enable, new SettingChangeCallback(currentHeadset, enable, enable, callback));
            }
        });
        // Attached last, after the initial selection made above.
        optionGroup.listener = this;
    }

    /**
     * TitledFragment
     **/

    @Override
    public int getTitleRes() { return R.string.smartsensor_title; }
}
