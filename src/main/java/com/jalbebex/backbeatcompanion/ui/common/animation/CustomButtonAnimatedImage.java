/*
 * Fades and slides in a background and three icon views as a staggered entrance inside
 * performUpdate, which overrides DeferredLayoutFrame. The constructor inflates
 * AnimImageCustomButtonBinding into this frame. Each pass hides every view and shifts it right by
 * a share of its measured width, then animates it back to its laid-out place.
 */
package com.jalbebex.backbeatcompanion.ui.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;

import app.ui.binding.AnimImageCustomButtonBinding;
import app.ui.layout.DeferredLayoutFrame;

public class CustomButtonAnimatedImage extends DeferredLayoutFrame {

  public AnimImageCustomButtonBinding binding;

  public CustomButtonAnimatedImage(Context context) {
    this(context, null);
  }

  public CustomButtonAnimatedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = AnimImageCustomButtonBinding.inflate(LayoutInflater.from(context), this, true);
  }

  @Override
  public void performUpdate() {
    binding.background.setAlpha(0);
    binding.background.setTranslationX(binding.background.getMeasuredWidth() / 4);
    binding.playlistIcon.setAlpha(0);
    binding.ancIcon.setAlpha(0);
    binding.stopwatchIcon.setAlpha(0);

    // Icons start a third of their width to the right, by integer division: a 96px icon starts
    // 32px right, and an unmeasured one (width 0) only fades in.
    binding.playlistIcon.setTranslationX(binding.playlistIcon.getMeasuredWidth() / 3);
    binding.ancIcon.setTranslationX(binding.ancIcon.getMeasuredWidth() / 3);
    binding.stopwatchIcon.setTranslationX(binding.stopwatchIcon.getMeasuredWidth() / 3);

    binding.background.animate().setStartDelay(400).setDuration(700).setInterpolator(new DecelerateInterpolator()).scaleX(1f).scaleY(1f).translationX(0).alpha(1);
    // The icons begin 150 ms apart, at 1000, 1150 and 1300 ms, each lasting 400 ms, so they finish
    // at 1400, 1550 and 1700 ms, after the background ends at 1100 ms.
    binding.playlistIcon.animate().setStartDelay(1000).setDuration(400).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
    binding.ancIcon.animate().setStartDelay(1150).setDuration(400).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
    binding.stopwatchIcon.animate().setStartDelay(1300).setDuration(400).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
  }
}
