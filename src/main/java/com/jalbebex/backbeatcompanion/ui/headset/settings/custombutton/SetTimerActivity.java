/*
 * Lets the user set the custom button's timer timeout as hours, minutes and seconds, and stores it
 * on the headset's saved session. onCreate sets up three wrapping pickers, loads the session keyed
 * by the headset's first address and splits its millisecond timeout into picker values. save()
 * reverses that arithmetic, writes the session back and, if a timer is running, calls the
 * registered timer action again. session is only set when a headset is connected, so save()
 * depends on onCreate having got that far.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;

import app.ui.binding.SetTimerBaseBinding;
import app.model.DeviceSession;
import app.converters.HeadsetDaoImpl;
import app.custombutton.TimerAction;
import app.support.ColorUtils;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.bluetooth.device.Headset;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

import androidx.databinding.DataBindingUtil;

import java.util.concurrent.TimeUnit;

public class SetTimerActivity extends BaseHeadsetActivity {

    public SetTimerBaseBinding binding;
    public DeviceSession session;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_timer);
        binding.setActivity(this);

        binding.toolbar.setNavigationIcon(
                DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        final int titleColor = ColorUtils.getThemeColor(this, R.attr.colorContentPrimary);

        // With hours limited to 0–23, the largest timeout the pickers can express is 23:59:59.
        binding.hourPicker.setMinValue(0);
        binding.hourPicker.setMaxValue(23);
        binding.hourPicker.setWrapSelectorWheel(true);
        setDividerColor(binding.hourPicker, titleColor);

        binding.minutePicker.setMinValue(0);
        binding.minutePicker.setMaxValue(59);
        binding.minutePicker.setWrapSelectorWheel(true);
        // Minutes and seconds are zero-padded, so 5 shows as 05.
        binding.minutePicker.setFormatter(t -> String.format("%02d", t));
        setDividerColor(binding.minutePicker, titleColor);

        binding.secondPicker.setMinValue(0);
        binding.secondPicker.setMaxValue(59);
        binding.secondPicker.setWrapSelectorWheel(true);
        binding.secondPicker.setFormatter(t -> String.format("%02d", t));
        setDividerColor(binding.secondPicker, titleColor);

        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // Finishing here leaves session null; the pickers are already set up but keep their
        // defaults.
        if (headset == null) {
            finish();
            return;
        }

        session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
        // Peels off whole units from largest to smallest: 3723000 ms gives 1 hour, leaving 123000
        // ms, then 2 minutes, leaving 3000 ms, then 3 seconds.
        long millis = session.timeout;
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        // The casts to int are lossless for minutes and seconds, which are below 60 after the
        // subtractions.
        binding.hourPicker.setValue((int) hours);
        binding.minutePicker.setValue((int) minutes);
        binding.secondPicker.setValue((int) seconds);

        binding.toolbar.setTitle(R.string.custom_button_timer_title);
    }

    // Tints the picker's selection divider through its private field
    public final void setDividerColor(NumberPicker picker, int color) {
        // Scans NumberPicker's own declared fields by name; if none matches, the picker is left
        // untouched, and reflection errors are only printed.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops at the first match, since field names are unique within a class.
                break;
            }
        }
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[] {"My Headset", "Headset Settings", "My Tap", "Timer"};
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public void onConnectionChanged() {
        super.onConnectionChanged();
        finish();
    }

    public void save() {
        final int hour = binding.hourPicker.getValue();
        final int minute = binding.minutePicker.getValue();
        final int second = binding.secondPicker.getValue();
        // Example: 1 h, 2 min, 3 s gives 3600 + 120 + 3 = 3723 seconds, stored as 3723000 ms.
        final long seconds = 60 * 60 * hour + 60 * minute + second;
        final long millis = seconds * 1000;
        session.timeout = millis;
        ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).insertHeadset(session);

        // The running flag is cleared before execute is called; nothing is re-run when no timer
        // action is registered or the timer is not running.
        final TimerAction action = (TimerAction) CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Timer);
        if (action != null) {
            if (TimerAction.mRunning) {
                TimerAction.mRunning = false;
                action.execute(this);
            }
        }
        finish();
    }

    /**
     * Sets the pickers to one minute without saving; the value is only stored if save() is called
     * afterwards.
     */
    public void resetDefaults() {
        binding.hourPicker.setValue(0);
        binding.minutePicker.setValue(1);
        binding.secondPicker.setValue(0);
    }
}
