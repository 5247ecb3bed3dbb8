/*
 * Settings screen that turns a connected headset's touch sensors on or off and sets how long they
 * stay off. setUpViews builds two TouchControlRadioViews, a divider and a timer button into the
 * bound container, and a RadioGroupController reports choices to onValueSelected, which writes a
 * timeout to the headset, where 0 means sensors on. The timer button opens a picker activity whose
 * result arrives in onActivityResult; the picked minutes are stored in the DeviceSession and sent
 * to the headset. Headset callbacks resync the switch and timer text, and the fragment unregisters
 * itself as headset listener when its view or itself is destroyed.
 */
package app.ui.settings.headset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.touchcontrol.SelectTouchControlTimeActivity;

import app.bluetooth.device.Headset;
import app.headset.input.ButtonAction;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import app.headset.settings.TitledFragment;
import app.headset.ui.widget.LatoTypefaceSpan;
import app.headset.ui.widget.OutlineButton;
import app.headset.ui.widget.RadioGroupController;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.support.AppStartup;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.ui.binding.TouchControlBinding;

import f.x.y;

public class TouchControlsFragment extends TitledFragment implements RadioGroupController.ValueListener,
                                                                     Headset.HeadsetListener {

    public TouchControlBinding binding;
    public RadioGroupController<Boolean> touchSwitch;
    public OutlineButton timerView;

    /**
     * Guards setUpViews so options are added to the container once per view lifecycle;
     * onDestroyView clears it so a recreated view is built again.
     */
    public boolean initialized;
    /**
     * Headset this screen edits; nulled on connection change, after which a timer click does
     * nothing and onValueSelected reports failure.
     */
    public Headset headset;
    /**
     * Stored settings for the headset, looked up by its first address; its maxVolume field keeps
     * the last chosen off-timeout in minutes and supplies the fallback whenever the headset
     * reports 0.
     */
    public DeviceSession touchSettings;

    @Override public int getTitleRes() { return R.string.settings_touch_controls; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TouchControlBinding.inflate(inflater, container, false);
        Headset currentHeadset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // Without a connected headset the screen backs out at once and returns the bare layout
        // with no options built.
        if (currentHeadset == null) {
            getActivity().onBackPressed();
            return binding.getRoot();
        }
        // Registration goes on the device found here, while setUpViews reads the connected device
        // again into the headset field that the destroy callbacks unregister.
        currentHeadset.addListener(this);
        setUpViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Headset device = headset;
        if (device != null) {
            device.removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (headset != null) {
            headset.removeListener(this);
        }
        // Reset so the next onCreateView, with a fresh binding, repopulates its container.
        initialized = false;
    }

    public final void setUpViews() {
        headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // Returns early on repeat calls, such as onDeviceChanged after onCreateView, so options
        // are not added twice.
        if (headset == null || initialized) return;
        initialized = true;
        // Needs at least one address; a null result is later treated as a fallback timeout of 15.
        touchSettings = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));

        TouchControlRadioView enabledView = new TouchControlRadioView(getContext());
        enabledView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                  ViewGroup.LayoutParams.WRAP_CONTENT));
        enabledView.setPrvIcon(R.drawable.ic_touch_controls_on);
        enabledView.setPrvTitle(getString(R.string.touch_sensors_enabled_title));
        enabledView.setPrvText(getString(R.string.touch_sensors_enabled_text));
        // The enabled option carries false and the disabled option true, matching onValueSelected,
        // where true means turning sensors off.
        enabledView.setPrvValue(false);
        binding.container.addView(enabledView);

        int color = ColorUtils.getThemeColor(getContext(), R.attr.colorContentTertiary);

        // A thin full-width line in the tertiary content color, inset at the start by the same
        // amount the timer button is shifted, separates the two options.
        View divider = new View(getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) y.a(1.0F, getContext())));
        params.setMarginStart((int) y.a(32.0F, getContext()));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(color);
        divider.setMinimumHeight(1);
        binding.container.addView(divider);

        TouchControlRadioView disabledView = new TouchControlRadioView(getContext());
        disabledView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                   ViewGroup.LayoutParams.WRAP_CONTENT));
        disabledView.setPrvIcon(R.drawable.ic_touch_controls_off);
        disabledView.setPrvTitle(getString(R.string.touch_sensors_disabled_title));
        disabledView.setPrvText(getString(R.string.touch_sensors_disabled_text));
        disabledView.setPrvValue(true);
        binding.container.addView(disabledView);

        timerView = new OutlineButton(getContext());
        timerView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        timerView.setPadding((int) y.a(24.0F, getContext()), 0, (int) y.a(24.0F, getContext()), 0);
        ViewGroup.MarginLayoutParams params2 = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) y.a(40.0F, getContext()));
        // Shifted by translation rather than a margin, the button lines up with the divider's
        // start inset.
        timerView.setTranslationX(y.a(32.0F, getContext()));
        timerView.setLayoutParams(params2);
        timerView.setOnClickListener(v -> {
            if (headset != null) {
                // The picker opens on the headset's current timeout, which is 0 while sensors are
                // on.
                startActivityForResult(SelectTouchControlTimeActivity.createIntent(getContext(), headset.touchTimeout),
                                       DIALOG_REQUEST_CODE);
            }
        });
        binding.container.addView(timerView);
        // Timer text is set before the controller exists; with a timeout of 0 it shows the stored
        // fallback instead.
        updateTimerText(headset.touchTimeout);

        touchSwitch = new RadioGroupController<>(enabledView, disabledView);
        // A nonzero timeout means sensors are off, so the disabled option is selected, and only
        // then is the timer button enabled.
        touchSwitch.selectValue(headset.touchTimeout != 0);

        timerView.setEnabled(headset.touchTimeout != 0);

        // Attached after the initial selectValue, so building the screen does not reach
        // onValueSelected and send a write.
        touchSwitch.listener = this;
        binding.executePendingBindings();
    }

    private static final int DIALOG_REQUEST_CODE = 4919;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DIALOG_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final int timeout = SelectTouchControlTimeActivity.getTimeFromIntent(data);

            Headset currentHeadset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
            if (currentHeadset == null) {
                DialogHelper.showToast(getContext(), R.string.touch_sensors_failed);
                return;
            }

            // The picked timeout is saved to the session before the headset answers, so it becomes
            // the fallback for later off choices even if the write fails.
            if (touchSettings != null) {
                touchSettings.maxVolume = timeout;
                ServiceLocator.getInstance().headsetRepository.saveHeadset(touchSettings);
            }

            currentHeadset.setTouchSensors(timeout, success -> {
                if (!success) {
                    DialogHelper.showToast(getContext(), R.string.touch_sensors_failed);
                } else {
                    // On success the text shows the picked value directly rather than re-reading
                    // the headset.
                    updateTimerText(timeout);
                    AppStartup.getInstance(getContext())
                            .showToast(getString(R.string.touch_sensors_disabled_prompt,
                                                   formatDuration(timeout)));
                    Tracker.trackEventWithValue("Touch Controls", "Changed", "Timer", timeout,
                                       currentHeadset.addresses.get(0));
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void updateTimerText(int headsetTimeout) {
        // Example: headset 0 with no session gives 15, headset 0 with a session holding 90 gives
        // 90, and any nonzero headset value is shown as is.
        int timeout = headsetTimeout == 0 ? (touchSettings == null ? 15 : touchSettings.maxVolume)
                : headsetTimeout;
        timerView.setText(formatDuration(timeout));
    }

    public final CharSequence formatDuration(int timeoutInMinutes) {
        // Splits minutes into hours and remainder and joins the plural labels with a comma: 90
        // gives hours 1 and minutes 30, 60 gives only the hour label, and 0 gives empty text.
        int hours = timeoutInMinutes / 60, minutes = timeoutInMinutes % 60;
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (hours > 0) {
            String hourString = String.valueOf(hours);
            SpannableString hourLabel = new SpannableString(getResources()
                                                                    .getQuantityString(R.plurals.hours, hours,
                                                                                       hours));
            // Enlarges to 16 dip and applies the typeface over the number plus one following
            // character, which expects the quantity string to begin with the number; a shorter
            // string would make setSpan throw.
            hourLabel.setSpan(new AbsoluteSizeSpan(16, true), 0, hourString.length() + 1,
                              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hourLabel.setSpan(new LatoTypefaceSpan(getContext(), R.font.lato_black), 0,
                              hourString.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(hourLabel);
        }
        if (minutes > 0) {
            if (text.length() > 0) text.append(", ");
            String minuteString = String.valueOf(minutes);
            SpannableString minuteLabel = new SpannableString(getResources()
                                                                      .getQuantityString(R.plurals.minutes,
                                                                                         minutes,
                                                                                         minutes));
            minuteLabel.setSpan(new AbsoluteSizeSpan(16, true), 0, minuteString.length() + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            minuteLabel.setSpan(new LatoTypefaceSpan(getContext(), R.font.lato_black), 0,
                                minuteString.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(minuteLabel);
        }
        return text;
    }

    @Override
    public void onValueSelected(Object value) {
        // true selects turning touch controls off for the stored timeout
        Boolean disabled = (Boolean) value;
        Headset currentHeadset = headset;
        if (currentHeadset == null) {
            DialogHelper.showToast(getContext(), R.string.touch_sensors_failed);
            return;
        }
        // Captured before the write so a failure can restore the switch and timer button to the
        // headset's earlier state.
        int previousValue = currentHeadset.touchTimeout;
        // Turning controls off reuses the last saved timeout from the session, or 15 without one.
        int timeout = disabled ? (touchSettings == null ? 15 : touchSettings.maxVolume) : 0;
        currentHeadset.setTouchSensors(timeout, success -> {
            if (!success) {
                // Clearing the listener around selectValue keeps the restored selection from
                // re-entering this method and sending another write.
                touchSwitch.listener = null;
                touchSwitch.selectValue(previousValue != 0);
                touchSwitch.listener = this;
                timerView.setEnabled(previousValue != 0);
                DialogHelper.showToast(getContext(), R.string.touch_sensors_failed);
            } else {
                // The timer button is usable only while sensors are off.
                timerView.setEnabled(disabled);
                updateTimerText(headset.touchTimeout);
                AppStartup.getInstance(getContext()).showToast(
                        disabled ? getString(R.string.touch_sensors_disabled_prompt,
                                             formatDuration(timeout))
                                 : getString(R.string.touch_sensors_enabled_prompt));
                // The event label names the new state, On when sensors were enabled.
                Tracker.trackEvent("Touch Controls", "Changed", !disabled ? "On" : "Off",
                                   headset.addresses.get(0));
            }
        });
    }

    @Override
    public void onStateChanged() {
        // Resyncs from whichever device is connected now rather than the stored field, does
        // nothing without one, and expects touchSwitch to have been built by setUpViews.
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (headset == null) return;
        // Same detach-and-restore of the listener as the failure path in onValueSelected.
        touchSwitch.listener = null;
        touchSwitch.selectValue(headset.touchTimeout != 0);
        touchSwitch.listener = this;
        updateTimerText(headset.touchTimeout);
    }

    @Override public String[] getFragmentPermissions() {
        return new String[]{"My Headset", "Headset Settings", "Touch Controls"};
    }

    //region Headset Changes
    @Override public void onButtonEvent(ButtonAction action, ButtonPressType pressType, VoiceCommand command) {}
    @Override public void onButtonAction(Headset.ButtonAction action) {}

    /**
     * Moves registration to the new device; setUpViews then re-reads the connected device and
     * leaves already built views untouched.
     */
    @Override public void onDeviceChanged(Headset newHeadset) {
        if (headset != null) {
            headset.removeListener(this);
        }
        headset = newHeadset;
        headset.addListener(this);
        setUpViews();
    }

    /**
     * Only unregisters and forgets the device; the views keep their last state.
     */
    @Override public void onConnectionChanged() {
        if (headset != null) {
            headset.removeListener(this);
        }
        headset = null;
    }
    //endregion
}
