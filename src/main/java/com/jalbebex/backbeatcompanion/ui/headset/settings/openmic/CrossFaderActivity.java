/*
 * Drives the headset's open mic level from a seek bar and moves a floating container to follow the
 * thumb. The starting level and the maximum come from intent extras. Every progress change is
 * pushed to the headset through setOpenMicLevel once onDeviceChanged has supplied one; before
 * that, only the UI changes. Closing through the toolbar resends currentValue, the level the
 * screen opened with. finishWithProgress returns the seek bar's raw progress with RESULT_OK. A
 * touch listener keeps the container fully opaque while the thumb is held and hands it to y.b
 * shortly after release.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.openmic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.ui.binding.CrossFaderBinding;
import app.support.DrawableUtils;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

import f.x.y;

public class CrossFaderActivity extends BaseHeadsetActivity {

  public CrossFaderBinding binding;
  public Handler handler;
  /**
   * Set only from the VALUE extra in onCreate and never updated by seek bar moves, so it always
   * holds the opening level.
   */
  public int currentValue;
  /**
   * Stays null until onDeviceChanged runs, and every send checks it first.
   */
  public Headset headset;

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public String[] getRequiredPermissions() {
    return new String[]{"My Headset", "Headset Settings", "Open Mic", "Crossfade"};
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    setResult(RESULT_CANCELED);
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_cross_fader);
    binding.setActivity(this);
    handler = new Handler();
    binding.toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
    binding.toolbar.setNavigationOnClickListener(view -> {
      if (headset != null) {
        // Sends the opening level for both arguments and ignores the result.
        headset.setOpenMicLevel(currentValue, currentValue, result -> {
        });
      }
      onBackPressed();
    });

    final Intent intent = getIntent();
    currentValue = intent.getIntExtra("com.jalbebex.backbeatcompanion.extra.VALUE", 0);
    final int maxValue = intent.getIntExtra("com.jalbebex.backbeatcompanion.extra.MAX_VALUE", 100);
    // Converts to a percentage of the maximum, so a value of 30 with a maximum of 60 binds 50.
    binding.setProgress((int) ((float) currentValue / (float) maxValue * 100));
    binding.seekBar.setMax(intent.getIntExtra("com.jalbebex.backbeatcompanion.extra.MAX_VALUE", 100));
    binding.seekBar.setProgress(currentValue);

    // Returning false leaves the touch to the seek bar's own handling, so dragging still works.
    binding.seekBar.setOnTouchListener((view, motionEvent) -> {
      switch (motionEvent.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // Drops any pending delayed call, so a new press cancels a scheduled y.b from the last
          // release.
          handler.removeCallbacksAndMessages(null);
          binding.container.setAlpha(1);
          break;
        case MotionEvent.ACTION_UP:
          handler.removeCallbacksAndMessages(null);
          handler.postDelayed(() -> {
            y.b(binding.container, 150);
          }, 10);
          break;
      }
      return false;
    });
    binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // For a value of 25 with a maximum of 100 the percentage is 25 and the binding gets 75, so
        // the bound progress runs opposite to the seek bar.
        final int progressValue = (int) ((float) value / (float) maxValue * 100);
        binding.setProgress(100 - progressValue);
        final int height = binding.frame.getHeight() + (int) y.a(4.0F, CrossFaderActivity.this);
        final float middle = y.a(36.0F, CrossFaderActivity.this) - binding.container.getHeight() / 2.0F;
        // At 0 percent the container sits at middle. At 100 percent it sits at middle plus the
        // frame-based height minus the container's own height.
        final float translation =
            middle + (float) progressValue / 100 * (height - binding.container.getHeight());
        binding.container.setTranslationY(translation);
        if (headset != null) {
          // Fires for every change, including the setProgress call in onCreate, so each step sends
          // a command while a headset is known.
          headset.setOpenMicLevel(value, value, result -> {
          });
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    binding.toolbar.setTitle(R.string.open_mic_mixer_title);
  }

  /**
   * Returns the raw progress in 0..max, not the percentage used for the binding.
   */
  public void finishWithProgress() {
    final Intent intent = new Intent();
    intent.putExtra("com.jalbebex.backbeatcompanion.extra.VALUE", binding.seekBar.getProgress());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onDeviceChanged(Headset headset) {
    super.onDeviceChanged(headset);
    this.headset = headset;
  }

  @Override
  public void onConnectionChanged() {
    super.onConnectionChanged();
    finish();
  }

  @Override
  public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
    return null;
  }
}
