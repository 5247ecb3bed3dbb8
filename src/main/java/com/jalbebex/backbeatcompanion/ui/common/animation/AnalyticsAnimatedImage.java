/*
 * Fades and slides in a background and three gear views as a staggered entrance inside
 * performUpdate, which overrides DeferredLayoutFrame. The constructor inflates AnimImageBinding
 * straight into this frame, so its children are the views animated. Each pass hides every view and
 * shifts it right by part of its measured size, then animates it back to its laid-out place.
 */
package com.jalbebex.backbeatcompanion.ui.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;

import app.ui.binding.AnimImageBinding;
import app.ui.layout.DeferredLayoutFrame;

public class AnalyticsAnimatedImage extends DeferredLayoutFrame {
  public AnimImageBinding binding;

  public AnalyticsAnimatedImage(Context context) {
    this(context, null);
  }

  public AnalyticsAnimatedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = AnimImageBinding.inflate(LayoutInflater.from(context), this, true);
  }

  @Override
  public void performUpdate() {
    binding.background.setAlpha(0);
    // Integer division of the measured width sets the offset: a 200px background starts 50px
    // right, and an unmeasured view (size 0) gets no offset and only fades in.
    binding.background.setTranslationX(binding.background.getMeasuredWidth() / 4);
    binding.gearLeft.setAlpha(0);
    binding.gearRight.setAlpha(0);
    binding.gearTop.setAlpha(0);

    binding.gearLeft.setTranslationX(binding.gearLeft.getMeasuredWidth() / 8);


    binding.gearRight.setTranslationX(binding.gearRight.getMeasuredWidth() / 8);
    // The top gear's offset is an eighth of its measured height rather than its width.
    binding.gearTop.setTranslationX(binding.gearTop.getMeasuredHeight() / 8);

    binding.background.animate().setStartDelay(350).setDuration(700).setInterpolator(new DecelerateInterpolator()).scaleX(1f).scaleY(1f).translationX(0).alpha(1);
    // Gears start at 700, 800 and 900 ms and end at 1150, 1350 and 1550 ms, top first; the top
    // gear starts while the background, running 350 to 1050 ms, is still moving.
    binding.gearTop.animate().setStartDelay(700).setDuration(450).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
    binding.gearLeft.animate().setStartDelay(800).setDuration(550).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
    binding.gearRight.animate().setStartDelay(900).setDuration(650).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
  }
}
