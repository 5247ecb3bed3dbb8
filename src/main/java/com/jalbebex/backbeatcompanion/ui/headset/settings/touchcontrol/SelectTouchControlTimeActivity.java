/*
 * Lets the user pick a duration in hours and minutes with two number pickers and returns it to the
 * caller as a total minute count. createIntent stores the starting minutes in an extra. onCreate
 * splits that value into an hour (duration / 60) and a minute (duration % 60). finishWithResult
 * joins them again as hour * 60 + minute under the same key, which getTimeFromIntent reads back.
 * The hour listener reshapes the minute range so that a pick stays between 1 and 180 minutes, and
 * the result stays canceled unless finishWithResult runs.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.touchcontrol;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.NumberPicker;

import com.jalbebex.backbeatcompanion.R;

import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.support.ColorUtils;
import app.support.DrawableUtils;
import app.ui.binding.SelectTouchTimeBinding;

import androidx.databinding.DataBindingUtil;

import java.util.Locale;

public class SelectTouchControlTimeActivity extends BaseHeadsetActivity {

    private static final String EXTRA_DURATION = "com.jalbebex.backbeatcompanion.extra.VALUE";

    public SelectTouchTimeBinding binding;

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        // Returns four fixed labels to the base class instead of platform permission names.
        return new String[]{"My Headset", "Headset Settings", "Touch Controls", "Timer"};
    }

    @Override
    public void onConnectionChanged() {
        super.onConnectionChanged();
        // Any connection change closes the picker with the canceled result set in onCreate, so the
        // caller gets no value.
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets canceled before anything else, so back, close or an early finish all report no
        // selection.
        setResult(RESULT_CANCELED);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_touch_control_time);

        binding.setActivity(this);
        binding.toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        // A missing extra gives 1, the smallest allowed total.
        int duration = getTimeFromIntent(intent);
        binding.hourPicker.setMinValue(0);
        binding.hourPicker.setMaxValue(3);
        binding.hourPicker.setWrapSelectorWheel(true);
        // For example, 95 minutes shows hour 1 here and minute 35 below.
        binding.hourPicker.setValue(duration / 60);
        binding.hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // At hour 3 the minute picker is pinned to 0, so the largest total is exactly 180.
            if (newVal == picker.getMaxValue()) {
                binding.minutePicker.setMinValue(0);
                binding.minutePicker.setValue(0);
                binding.minutePicker.setMaxValue(0);
            } else if (newVal == picker.getMinValue()) {
                // At hour 0 the minutes run from 1 to 59, and a 0 is bumped to 1, so a zero-minute
                // total can't be picked.
                binding.minutePicker.setMinValue(1);
                binding.minutePicker.setMaxValue(59);
                if (binding.minutePicker.getValue() == 0) {
                    binding.minutePicker.setValue(1);
                }
            } else {
                binding.minutePicker.setMinValue(0);
                binding.minutePicker.setMaxValue(59);
            }
        });

        // Applies the same range rules as the hour listener to the starting value, because that
        // listener fires only on user changes.
        binding.minutePicker.setMinValue(duration < 60 ? 1 : 0);
        binding.minutePicker.setMaxValue(duration >= 180 ? 0 : 59);
        binding.minutePicker.setWrapSelectorWheel(true);
        binding.minutePicker.setValue(duration % 60);
        // Shows minutes as two digits, so 5 appears as "05".
        binding.minutePicker.setFormatter(v -> String.format(Locale.getDefault(), "%02d", v));

        int color = ColorUtils.getThemeColor(this, R.attr.colorContentPrimary);
        setDividerColor(binding.hourPicker, color);
        setDividerColor(binding.minutePicker, color);

        binding.toolbar.setTitle(R.string.touch_sensors_disabled_title);
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // For example, hour 2 and minute 15 give 120 + 15 = 135 minutes in the result.
        int duration = binding.hourPicker.getValue() * 60;
        intent.putExtra(EXTRA_DURATION, duration + binding.minutePicker.getValue());
        setResult(RESULT_OK, intent);
        finish();
    }

    public static int getTimeFromIntent(Intent intent) {
        return intent.getIntExtra(EXTRA_DURATION, 1);
    }


    public static Intent createIntent(Context context, int initialValue) {
        Intent intent = new Intent(context, SelectTouchControlTimeActivity.class);
        intent.putExtra(EXTRA_DURATION, initialValue);
        return intent;
    }

    // Recolors the picker's private selection divider through reflection.
    public final void setDividerColor(NumberPicker picker, int color) {
        // Looks up the private field by name among NumberPicker's declared fields and replaces it
        // with a plain drawable in the given color. If no field has that name, nothing changes.
        // Reflection errors are only printed, and the loop stops after the first match.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
