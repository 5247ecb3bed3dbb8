/*
 * Shows two radio groups for the connected headset's ANC, one for level and one for auto-off
 * timeout, with a two-page toggle switching between them. onCreateView builds both selectors,
 * registers the fragment as headset listener and value listener, and loads the current state;
 * onStateChanged and the delayed ToggleAnc handler resync the selectors from the headset.
 * onValueSelected sends a change to the headset, and on failure applyAncState or the timeout
 * callback puts the selector back and shows an error toast. The listener added in onCreateView is
 * removed in onDestroy, from whichever headset is connected at that moment.
 */
package app.settings.anc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;

import app.bluetooth.device.Headset;
import app.bluetooth.device.TimeoutRequest;
import app.firmware.update.ResultCallback;
import app.headset.input.ButtonAction;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import app.ui.binding.AncSettingsBinding;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.RadioGroupController;
import app.headset.ui.widget.RadioItemView;

import f.x.y;

/**
 * One onValueSelected serves both selectors, told apart by value type: AncLevel from the level
 * group, Integer from the timeout group.
 */
public class AncSettingsFragment extends TitledFragment implements RadioGroupController.ValueListener<Object>, Headset.HeadsetListener, PltFeatureToggle.OnPageChangeListener {
    public AncSettingsBinding binding;
    public RadioGroupController<AncLevel> levelSelector;
    /**
     * Its values are compared directly with headset.ancTimeout, both when selecting and when
     * deciding whether to send a request.
     */
    public RadioGroupController<Integer> timeSelector;

    @Override
    public void onButtonEvent(ButtonAction action, ButtonPressType type, VoiceCommand voiceCommand) {

    }

    @Override
    public void onButtonAction(Headset.ButtonAction feature) {
        if (feature == Headset.ButtonAction.ToggleAnc) {
            // Defers the resync by 1000 ms on the main looper; the connected headset is looked up
            // again at that time, and a disconnect by then skips the update.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
                if (headset == null) return;
                levelSelector.selectValue(AncLevel.fromState(headset));
                timeSelector.selectValue(headset.ancTimeout);
            }, 1000);
        }
    }

    @Override
    public void onStateChanged() {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) return;
        levelSelector.selectValue(AncLevel.fromState(headset));
        timeSelector.selectValue(headset.ancTimeout);
    }

    @Override
    public String[] getFragmentPermissions() {
        // The same strings are the screen path passed to Tracker.trackScreen when the left page is
        // shown.
        return new String[]{"My Headset", "Headset Settings", "ANC"};
    }

    public void onClearState() {

    }

    @Override
    public int getTitleRes() {
        return R.string.settings_anc;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AncSettingsBinding.inflate(inflater, container, false);
        levelSelector = new RadioGroupController<>(new RadioItemView[]{binding.ancOneView, binding.ancTwoView, binding.ancThreeView});
        levelSelector.listener = this;

        timeSelector = new RadioGroupController<>(new RadioItemView[]{binding.offTimeoutOneView, binding.offTimeoutTwoView, binding.ancTimeoutThreeView});
        timeSelector.listener = this;

        // Forces pending binding expressions to be evaluated now, before the selectors are given
        // their initial values.
        binding.executePendingBindings();

        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // With no connected headset the fragment backs out but still returns its root view; no
        // listener is registered in this case.
        if (headset == null) {
            getActivity().onBackPressed();
            return binding.getRoot();
        }

        headset.addListener(this);
        levelSelector.selectValue(AncLevel.fromState(headset));
        timeSelector.selectValue(headset.ancTimeout);

        binding.ancToggle.setLeftText(R.string.anc_levels);
        binding.ancToggle.setRightText(R.string.anc_time);
        binding.ancToggle.setListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset != null) {
            headset.removeListener(this);
        }
    }

    @Override
    public void onPageSelected(final PltFeatureToggle.Page page) {
        if (page == PltFeatureToggle.Page.Left) {
            // The callback hides the current layout with GONE, then calls y.a on the other layout
            // and reports the screen; the right page's path adds Timeout to the left page's path.
            y.a(binding.ancTimeoutLayout, 0, 200, () -> {
                binding.ancTimeoutLayout.setVisibility(View.GONE);
                y.a(binding.ancOptionsLayout, 200);
                Tracker.trackScreen(getFragmentPermissions());
            });
        } else {
            y.a(binding.ancOptionsLayout, 0, 200, () -> {
                binding.ancOptionsLayout.setVisibility(View.GONE);
                y.a(binding.ancTimeoutLayout, 200);
                Tracker.trackScreen(new String[]{"My Headset", "Headset Settings", "ANC", "Timeout"});
            });
        }
    }

    @Override
    public void onValueSelected(Object value) {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) return;

        // Captured before any request so that a failed request can restore the level the selector
        // showed before.
        Headset.AncSetting previousSetting = headset.ancSetting;
        if (value instanceof AncLevel) {
            boolean enabled = headset.ancEnabled;
            AncLevel selectedLevel = (AncLevel)value;

            // Turning ANC on or off needs setAnc first: picking Off while enabled, or High or Low
            // while disabled, takes this branch. Example: ANC disabled and the user picks High, so
            // setAnc(true) runs, then setAncSetting(High).
            if (selectedLevel.getSetting() == null && enabled || selectedLevel.getSetting() != null && !enabled) {
                headset.setAnc(selectedLevel.getSetting() != null, success -> {

                    if (!success) {
                        applyAncState(headset, previousSetting, enabled);

                    } else if (selectedLevel.getSetting() != null) {
                        // Switching off ends once setAnc succeeds, with no tracking event;
                        // switching on also sends the chosen level and tracks only after both
                        // calls succeed.
                        headset.setAncSetting(selectedLevel.getSetting(), success2 -> {
                            if (!success2) {
                                applyAncState(headset, previousSetting, enabled);

                            } else {
                                String name = selectedLevel.getSetting() == null ? "Off" : selectedLevel.getSetting() == Headset.AncSetting.High ? "High" : "Low";
                                Tracker.trackEvent("ANC", "Changed", name, headset.addresses.get(0));
                            }
                        });
                    }
                });

            } else if (selectedLevel.getSetting() != null) {
                // ANC already on and staying on, so only the level is sent. Picking Off while
                // already off matches neither branch and sends nothing.
                headset.setAncSetting(selectedLevel.getSetting(), success -> {

                    if (!success) {
                        applyAncState(headset, previousSetting, enabled);

                    } else {
                        String name = selectedLevel.getSetting() == Headset.AncSetting.High ? "High" : "Low";
                        Tracker.trackEvent("ANC", "Changed", name, headset.addresses.get(0));
                    }
                });
            }
        } else if (value instanceof Integer) {
            int targetValue = (int)value;
            int currentValue = headset.ancTimeout;
            // An unchanged timeout returns here without any request or tracking.
            if (currentValue == targetValue) return;

            // On failure, restores the timeout captured before the request, and only while the
            // fragment is still attached to an activity.
            ResultCallback<Boolean> callback = success -> {
                if (!success) {
                    int val = currentValue;
                    if (getActivity() != null) {
                        timeSelector.selectValue(val);
                        DialogHelper.showToast(getContext(), R.string.anc_error);
                    }
                } else {
                    Tracker.trackEvent("ANC", "Changed", "Timeout", headset.addresses.get(0));
                }
            };

            if (targetValue == currentValue) {
                headset.handler.post(new Headset.NotifyTrueRunnable(callback));

            } else {
                // The callback travels inside a TimeoutRequest built with the headset and the
                // target value.
                headset.controller.setAncTimeout(targetValue, new TimeoutRequest(headset, targetValue, callback));
            }
        }
    }

    // Puts the level selector back to the previous ANC state and reports the failure.
    public final void applyAncState(Headset headset, Headset.AncSetting previousSetting, boolean enabled) {
        // When detached there is nothing to restore or toast, and the headset's enabled state is
        // left as it is.
        if (getActivity() == null) return;

        if (enabled) {
            // Any previous setting other than High restores Low, mirroring AncLevel.fromState.
            if (previousSetting == AncLevel.High.getSetting()) {
                levelSelector.selectValue(AncLevel.High);
            } else {
                levelSelector.selectValue(AncLevel.Low);
            }
        } else {
            levelSelector.selectValue(AncLevel.Off);
        }

        DialogHelper.showToast(getContext(), R.string.anc_error);
        // If a partial change left ANC switched the other way, switch it back to the enabled state
        // before the change; the result of that call is ignored.
        if (enabled != headset.ancEnabled) {
            headset.setAnc(enabled, successHandler -> {});
        }
    }
}
