/*
 * Lets the user pick a mute reminder timer between 1 and 15 minutes and hands it back to the
 * caller as an activity result. createIntent stores the starting minutes in an extra, and onCreate
 * reads it back through getTimerValue to preset the picker. finishWithValue returns the picked
 * value under the same extra key with RESULT_OK. Because the result starts as RESULT_CANCELED, the
 * back button, the toolbar close icon and a connection change all end the screen without a value.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.mute;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.SelectMuteTimerBinding;
import app.support.ColorUtils;
import app.support.DrawableUtils;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

import java.lang.reflect.Field;

public class SelectMuteTimerActivity extends BaseHeadsetActivity {

  public SelectMuteTimerBinding binding;

  public static Intent createIntent(final Context context, final int muteTimerValue) {
    final Intent intent = new Intent(context, SelectMuteTimerActivity.class);
    intent.putExtra("com.jalbebex.backbeatcompanion.extra.VALUE", muteTimerValue);
    return intent;
  }

  /**
   * Falls back to 1 when the extra is absent, which is the picker's minimum.
   */
  public static int getTimerValue(final Intent intent) {
    return intent.getIntExtra("com.jalbebex.backbeatcompanion.extra.VALUE", 1);
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Set before anything else so that every exit except finishWithValue reports cancellation.
    setResult(RESULT_CANCELED);
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_select_mute_timer);
    binding.setActivity(this);
    binding.toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
    binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

    binding.minutePicker.setMinValue(1);
    binding.minutePicker.setMaxValue(15);
    // With wrapping on, scrolling past 15 continues at 1, and scrolling below 1 continues at 15.
    binding.minutePicker.setWrapSelectorWheel(true);

    // Comes after the range setup because the picker judges the value against its current min and
    // max.
    binding.minutePicker.setValue(getTimerValue(getIntent()));

    final int primaryColor = ColorUtils.getThemeColor(this, R.attr.colorContentPrimary);
    final NumberPicker picker = binding.minutePicker;

    // Tint the picker's selection divider through its private field
    final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
    // Fields are matched by name. If none matches, the divider keeps its default look, and a
    // failure in set is printed and ignored.
    for (final Field pf : pickerFields) {
      if (pf.getName().equals("mSelectionDivider")) {
        pf.setAccessible(true);
        try {
          pf.set(picker, new ColorDrawable(primaryColor));
        } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
          e.printStackTrace();
        }
        break;
      }
    }
    binding.toolbar.setTitle(R.string.mute_reminder_on_title);
  }

  @Override
  public String[] getRequiredPermissions() {
    return new String[]{"My Headset", "Headset Settings", "Mute Reminder", "Timer"};
  }

  /**
   * The returned value always lies in 1..15 and uses the extra key that getTimerValue reads.
   */
  public void finishWithValue() {
    final Intent intent = new Intent();
    intent.putExtra("com.jalbebex.backbeatcompanion.extra.VALUE", binding.minutePicker.getValue());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onConnectionChanged() {
    super.onConnectionChanged();
    // Any connection change closes the screen and discards the choice, so the caller sees
    // RESULT_CANCELED.
    finish();
  }

  @Override
  public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
    return null;
  }
}
