/*
 * Shows the progress of a headset settings reset, then removes the headset from the app's records
 * and from the phone's bonds. The first onDeviceChanged starts the reset. One path runs for a true
 * wireless left earbud with a connected partner, on a model without quick reset. On that path,
 * progress reaches 16 in one second, resetSettings is then sent, and progress creeps to 80 over 18
 * seconds. A later device callback then finishes at 100 and runs the cleanup. Every other headset
 * gets a 3 second run to 100 with reset and cleanup at once. The close icon returns to
 * MyHeadsetActivity.
 */
package com.jalbebex.backbeatcompanion.ui.headset.settings.reset;

import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;

import app.bluetooth.device.Headset;
import app.ui.binding.ResetSettingsProgressBinding;
import app.converters.BdaIdentifierDao;
import app.converters.BdaIdentifierDaoImpl;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.support.DrawableUtils;
import app.support.ServiceLocator;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;

import java.lang.reflect.Method;

public class ResetSettingsProgressActivity extends BaseHeadsetActivity {

  public Handler handler;
  public ValueAnimator animator;
  /**
   * Becomes true when the first stage reaches 16. It separates "reset started" from "headset is
   * back".
   */
  public boolean secondStage;

  public ResetSettingsProgressBinding binding;
  public Headset headset;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_settings_progress);
    binding.setActivity(this);
    handler = new Handler();
    binding.toolbar.setNavigationIcon(DrawableUtils.getTintedDrawable(this, R.drawable.ic_close, R.attr.colorContentPrimary));
    binding.toolbar.setNavigationOnClickListener(view -> goToMyHeadset());
    binding.toolbar.setTitle(R.string.reset_title);
  }

  @Override
  public String[] getRequiredPermissions() {
    return new String[]{"My Headset", "Headset Settings", "Reset Settings", "Perform"};
  }

  /**
   * CLEAR_TOP with SINGLE_TOP reuses an existing MyHeadsetActivity and clears the activities above
   * it.
   */
  public void goToMyHeadset() {
    final Intent intent = new Intent(this, MyHeadsetActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP
        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
    startActivity(intent);
    finish();
  }

  @Override
  public void onDeviceChanged(Headset headset) {
    super.onDeviceChanged(headset);
    // After progress hits 100, later device callbacks are ignored so the cleanup does not repeat.
    if (binding.mProgress==100) return;
    this.headset = headset;

    // The first callback starts a reset; further callbacks before stage two begins are ignored.
    // A callback during stage two means the headset is back, so progress is finished.
    if (animator != null && !secondStage) return;
    if (animator == null || !secondStage) {
      // Two-stage reset: progress up to 16, then a long wait up to 80 while the reset runs
      if (!headset.model.supportsQuickReset() && headset.isTrueWireless() && headset.side == Headset.ButtonSide.Left && headset.isPartnerConnected()) {
        animator = ValueAnimator.ofInt(0, 16);
        animator.addUpdateListener(valueAnimator -> {
          final int value = (int) valueAnimator.getAnimatedValue();
          binding.setProgress(value);
          // An integer animator emits 16 at its end, so this branch runs once per first stage.
          if (value == 16) {
            secondStage = true;
            // Listeners come off the first animator before the field is replaced, so it cannot
            // re-enter this code.
            animator.removeAllUpdateListeners();
            animator = ValueAnimator.ofInt(16, 80);
            animator.addUpdateListener(valueAnimator1 -> binding.setProgress((int) valueAnimator1.getAnimatedValue()));
            animator.setDuration(18_000);
            animator.start();
            // Uses the field rather than the parameter, so the reset goes to the latest device
            // seen.
            this.headset.resetSettings(result -> {
            });
          }
        });
        animator.setDuration(1_000);
      } else {
        animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(valueAnimator -> binding.setProgress((int) valueAnimator.getAnimatedValue()));
        animator.setDuration(3_000);
        // The stored session is looked up by the first address before resetting, and the delayed
        // cleanup then acts on this record.
        final DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
        headset.resetSettings(result -> {
          this.headset.finishReset(result1 -> {
            // A false result clears every pending handler task, which cancels the cleanup only if
            // it has not run yet.
            if (!result1) handler.removeCallbacksAndMessages(null);
          });
          // The one second delay gives finishReset time to report failure before records and bonds
          // are removed.
          handler.postDelayed(() -> {
            ServiceLocator.getInstance().headsetRepository.removeHeadset(session);
            final BdaIdentifierDao bdaIdentifierDao = ServiceLocator.getInstance().bdaIdentifierDao();
            ((BdaIdentifierDaoImpl) bdaIdentifierDao).deleteByBda(session.address);
            removeBonds(this.headset);

            // Disconnects only when the device manager still reports a connected device.
            if (ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null) this.headset.disconnect(result1 -> {
            });
          }, 1_000);
        });
      }
      animator.start();
    } else {
      animator.removeAllUpdateListeners();
      animator.cancel();
      // Animates from wherever progress stopped, for example 80, up to 100 over the default
      // animator duration.
      animator = ValueAnimator.ofInt(binding.mProgress, 100);
      animator.addUpdateListener(valueAnimator -> binding.setProgress((int) valueAnimator.getAnimatedValue()));
      animator.start();

      final DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));

      headset.finishReset(result -> {
        if (!result) {
          handler.removeCallbacksAndMessages(null);
        }
      });
      handler.postDelayed(() -> {
        ServiceLocator.getInstance().headsetRepository.removeHeadset(session);
        final BdaIdentifierDao bdaIdentifierDao = ServiceLocator.getInstance().bdaIdentifierDao();
        ((BdaIdentifierDaoImpl) bdaIdentifierDao).deleteByBda(session.address);
        removeBonds(this.headset);

        if (ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null) this.headset.disconnect(result -> {
        });
      }, 1_000);
    }
  }

  // Unpairs every address of the headset through the hidden BluetoothDevice.removeBond()
  public final void removeBonds(final Headset headset) {
    // Each address is unpaired on its own, and an exception for one is printed without stopping
    // the rest.
    for (final String address : headset.addresses) {
      try {
        final BluetoothDevice btDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (btDevice != null) {
          // removeBond is not public API, so it is looked up and invoked by reflection.
          final Method m = btDevice.getClass().getMethod("removeBond", (Class[]) null);
          m.invoke(btDevice, (Object[]) null);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
    return null;
  }
}
