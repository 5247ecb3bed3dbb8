/*
 * Fades and slides in a background, two paper views and a guide icon as a staggered entrance
 * inside performUpdate, which overrides DeferredLayoutFrame. The constructor inflates
 * AnimImageGuideBinding into this frame. Each pass hides every view and shifts it right by a share
 * of its measured width, then animates it back to its laid-out place.
 */
package com.jalbebex.backbeatcompanion.ui.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;

import app.ui.binding.AnimImageGuideBinding;
import app.ui.layout.DeferredLayoutFrame;

public class UserGuideAnimatedImage extends DeferredLayoutFrame {
  public AnimImageGuideBinding binding;

  public UserGuideAnimatedImage(Context context) {
    this(context, null);
  }

  public UserGuideAnimatedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = AnimImageGuideBinding.inflate(LayoutInflater.from(context), this, true);
  }

  @Override
  public void performUpdate() {
    binding.background.setAlpha(0);
    // Integer division sets each offset: a 240px background starts 60px right, and an unmeasured
    // view (width 0) gets no offset and only fades in.
    binding.background.setTranslationX(binding.background.getMeasuredWidth() / 4);
    binding.paper1.setAlpha(0);
    binding.paper2.setAlpha(0);
    binding.iconGuide.setAlpha(0);
    // The smaller views start a third of their width to the right, so a 90px paper begins 30px
    // off.
    binding.paper1.setTranslationX(binding.paper1.getMeasuredWidth() / 3);
    binding.paper2.setTranslationX(binding.paper2.getMeasuredWidth() / 3);
    binding.iconGuide.setTranslationX(binding.iconGuide.getMeasuredWidth() / 3);

    binding.background.animate().setStartDelay(400).setDuration(700).setInterpolator(new DecelerateInterpolator()).scaleX(1f).scaleY(1f).translationX(0).alpha(1);
    // Papers and icon begin 150 ms apart, at 1000, 1150 and 1300 ms, and end at 1400, 1550 and
    // 1700 ms, after the background ends at 1100 ms.
    binding.paper1.animate().setStartDelay(1000).setDuration(400).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
    binding.paper2.animate().setStartDelay(1150).setDuration(400).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
    binding.iconGuide.animate().setStartDelay(1300).setDuration(400).setInterpolator(new DecelerateInterpolator(1.4f)).translationX(0).alpha(1);
  }
}
