/*
 * Fades and slides in a background, a marker and two circles as a staggered entrance inside
 * performUpdate, which overrides DeferredLayoutFrame. The constructor inflates AnimImageBinding2
 * into this frame. Every view is hidden and moved right by a quarter of a measured size, then
 * animated back to its laid-out place.
 */
package com.jalbebex.backbeatcompanion.ui.common.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;

import app.ui.binding.AnimImageBinding2;
import app.ui.layout.DeferredLayoutFrame;

public class FmhAnimatedImage extends DeferredLayoutFrame {
  public AnimImageBinding2 binding;

  public FmhAnimatedImage(Context context) {
    this(context, null);
  }

  public FmhAnimatedImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = AnimImageBinding2.inflate(LayoutInflater.from(context), this, true);
  }

  @Override
  public void performUpdate() {
    binding.background.setAlpha(0);
    binding.background.setTranslationX(binding.background.getMeasuredWidth() / 4);
    binding.marker.setAlpha(0);
    // The marker's offset uses its measured height, by integer division: a 60px height gives a
    // 15px start.
    binding.marker.setTranslationX(binding.marker.getMeasuredHeight() / 4);
    binding.circleSmall.setAlpha(0);
    binding.circleSmall.setTranslationX(binding.circleSmall.getMeasuredWidth() / 4);
    binding.circleLarge.setAlpha(0);
    binding.circleLarge.setTranslationX(binding.circleLarge.getMeasuredWidth() / 4);

    // Unlike the other three views, the background sets no interpolator here; the smaller views
    // use an accelerating curve, so they speed up into place.
    binding.background.animate().setStartDelay(400).setDuration(700).scaleX(1f).scaleY(1f).translationX(0).alpha(1);
    binding.marker.animate().setStartDelay(950).setDuration(500).setInterpolator(new AccelerateInterpolator()).translationX(0).alpha(1);
    // The large circle starts at 1050 ms, before the small one at 1150 ms, even though the small
    // one is reset first.
    binding.circleLarge.animate().setStartDelay(1050).setDuration(500).setInterpolator(new AccelerateInterpolator()).translationX(0).alpha(1);
    binding.circleSmall.animate().setStartDelay(1150).setDuration(500).setInterpolator(new AccelerateInterpolator()).translationX(0).alpha(1);
  }
}
