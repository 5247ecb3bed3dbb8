/*
 * Shows the connected headset's open mic switch and a two-option radio group for its playback
 * state. onCreateView mirrors the headset that is connected at that time and registers as its
 * listener. onStateChanged and onDeviceChanged re-sync the UI; only they install the switch
 * listener, and only onDeviceChanged installs the radio listener. toggleOpenMic and
 * onValueSelected send a request through the headset's DeviceController only when the value
 * differs, and otherwise post the result callback on the headset's handler; each callback rolls
 * the UI back on failure.
 */
package openmic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.SetOpenMicCallback;
import app.bluetooth.device.SetPlaybackCallback;
import app.firmware.update.ResultCallback;
import app.firmware.update.DeviceController;
import app.headset.input.ButtonAction;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.RadioGroupController;
import app.headset.ui.widget.RadioItemView;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.OpenMicBinding;

/**
 * The fragment that displays the open mic settings and toggle.
 */
public class OpenMicFragment extends TitledFragment implements RadioGroupController.ValueListener, Headset.HeadsetListener {

    /**
     * Manages the behavior of the radio item list.
     */
    public RadioGroupController<Headset.PlaybackState> serviceSelector;

    /**
     * The layout binding for the UI.
     */
    public OpenMicBinding binding;

    /**
     * The currently connected headset.
     */
    public Headset headset;

    @Override
    public String[] getFragmentPermissions() {
        return new String[] { "My Headset", "Headset Settings", "Open Mic" };
    }

    /**
     * Toggles the open mic state on the headset.
     */
    public void toggleOpenMic() {

        // The target is the inverse of binding.mEnabled rather than of the switch's checked state,
        // so with mEnabled false the request is to enable.
        boolean changedTo = !binding.mEnabled;
        Headset current = headset;
        ResultCallback<Boolean> callback = (success) -> {
            // The listener is removed while the switch is set programmatically and reattached at
            // the end, so setChecked does not call toggleOpenMic again.
            binding.openMicSwitch.setOnCheckedChangeListener(null);

            if (!success) {
                DialogHelper.showToast(getContext(), R.string.open_mic_failed);
                // On failure the switch returns to its pre-toggle value and the bound state is
                // left unchanged.
                binding.openMicSwitch.setChecked(!changedTo);
            } else {
                binding.setEnabled(changedTo);
                binding.openMicSwitch.setChecked(changedTo);
                if (changedTo) {
                    Tracker.trackEvent("Open Mic", "Changed", "On", headset.addresses.get(0));
                } else {
                    Tracker.trackEvent("Open Mic", "Changed", "Off", headset.addresses.get(0));
                }
            }

            binding.openMicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleOpenMic());
        };

        // When the headset already has the target value, no request is sent; the callback is
        // wrapped in NotifyTrueCheckedRunnable and posted to the headset's handler.
        if (changedTo == current.openMicEnabled) {
            current.handler.post(new Headset.NotifyTrueCheckedRunnable(callback));
        } else {
            DeviceController controller = current.controller;
            if (controller != null) {
                controller.setOpenMicEnabled(changedTo, new SetOpenMicCallback(current, changedTo, callback));
            } else {
                throw null;
            }
        }
    }

    /**
     * Initializes the fragment view from the layout file.
     *
     * @param inflater           The layout inflater.
     * @param container          The container to attach the view to, if any.
     * @param savedInstanceState The saved instance state.
     * @return The <see cref="View"/> to load into the display.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OpenMicBinding.inflate(inflater, container, false);

        serviceSelector = new RadioGroupController<>(new RadioItemView[] { binding.firstRadio, binding.secondRadio });
        // The UI starts disabled, and executePendingBindings applies that at once, so without a
        // connected headset the view shows the off state.
        binding.setEnabled(false);
        binding.executePendingBindings();

        headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        if (headset != null) {
            headset.addListener(this);
            boolean openMicEnabled = headset.openMicEnabled;
            binding.setEnabled(openMicEnabled);
            binding.openMicSwitch.setChecked(openMicEnabled);
            serviceSelector.selectValue(headset.playbackState);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the listener from whichever headset is connected at destroy time.
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        if (headset != null) {
            headset.removeListener(this);
        }
    }

    @Override
    public void onButtonAction(Headset.ButtonAction event) {
        /**
         * Intentionally left blank.
         */
    }

    @Override
    public void onStateChanged() {
        // Reads the connected headset again rather than using the field, and ignores the event
        // when none is connected.
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) return;

        serviceSelector.selectValue(headset.playbackState);
        binding.setEnabled(headset.openMicEnabled);
        binding.openMicSwitch.setOnCheckedChangeListener(null);
        binding.openMicSwitch.setChecked(headset.openMicEnabled);
        binding.openMicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleOpenMic());
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        this.headset = headset;
        this.headset.addListener(this);

        boolean openMicEnabled = this.headset.openMicEnabled;
        binding.setEnabled(openMicEnabled);
        binding.openMicSwitch.setOnCheckedChangeListener(null);
        binding.openMicSwitch.setChecked(openMicEnabled);
        serviceSelector.selectValue(headset.playbackState);
        binding.openMicSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleOpenMic());
        // The radio listener is attached last, after the initial selectValue for the new headset.
        serviceSelector.listener = this;
    }

    @Override
    public void onButtonEvent(ButtonAction buttonAction, ButtonPressType buttonPressType, VoiceCommand voiceCommand) {}

    @Override
    public void onValueSelected(Object obj) {
        Headset.PlaybackState selected = (Headset.PlaybackState) obj;

        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        if (headset == null) {
            DialogHelper.showToast(getContext(), R.string.open_mic_failed);
        } else {

            // The playback state from before the change is captured so that a failed request can
            // restore the radio selection.
            Headset.PlaybackState current = headset.playbackState;
            ResultCallback<Boolean> callback = (success) -> {

                if (!success) {
                    serviceSelector.selectValue(current);
                    DialogHelper.showToast(getContext(), R.string.open_mic_failed);
                } else {
                    String addr = headset.addresses.get(0);
                    // The tracked label is String.valueOf of the selected state.
                    Tracker.trackEvent("Open Mic", "Changed", String.valueOf(selected), addr);
                }
            };

            if(selected == null) {
                throw null;
            }
            // Choosing the current state sends no request; NotifyTrueFinalRunnable carries the
            // callback to the headset's handler instead.
            if (selected == current) {
                headset.handler.post(new Headset.NotifyTrueFinalRunnable(callback));
            } else {
                DeviceController controller = headset.controller;
                if (controller != null) {
                    controller.setOpenMicSetting(selected, new SetPlaybackCallback(headset, selected, callback));
                } else {
                    throw null;
                }
            }
        }
    }

    @Override public int getTitleRes() { return R.string.open_mic_title; }
}
