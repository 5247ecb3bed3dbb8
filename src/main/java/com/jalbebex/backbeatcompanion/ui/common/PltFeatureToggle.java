/*
 * A two-option toggle with Left and Right pages. The Left page shows the binding's title and the
 * Right page shows its subtitle. User-facing selectLeft and selectRight animate the change and
 * notify the listener. selectPage and setSelectedPage change the page without notifying anyone.
 * applyPage moves the divider and swaps the highlight colors.
 */
package com.jalbebex.backbeatcompanion.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.FeatureToggleBinding;
import app.support.ColorUtils;

import f.x.y;

public class PltFeatureToggle extends LinearLayout {

    public FeatureToggleBinding binding;
    public OnPageChangeListener listener;
    /**
     * Starts as Left. applyPage is the only place that changes it.
     */
    public Page selectedPage;
    /**
     * A separate flag used in place of the View's own enabled state. It blocks only selectLeft and
     * selectRight.
     */
    public boolean enabled;

    public enum Page { Left, Right }

    public PltFeatureToggle(Context context) {
        this(context, null);
    }

    /**
     * Does nothing when the page is already selected. It ignores the enabled flag and never calls
     * the listener.
     */
    public void selectPage(Page page, boolean animated) {
        if (selectedPage == page)
            return;

        applyPage(page, animated);
    }

    /**
     * Only acts when the toggle is enabled and Right is not already selected. It then animates the
     * change and notifies the listener.
     */
    public void selectRight() {
        if (selectedPage != Page.Right && enabled) {
            applyPage(Page.Right, true);
            if (listener != null) {
                listener.onPageSelected(Page.Right);
            }
        }
    }

    public Page getSelectedPage() {
        return selectedPage;
    }

    /**
     * Reports this class's own flag, not the View's built-in enabled state.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * super.setEnabled is not called, so the View's built-in enabled state stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLeftText(int left) {
        binding.setTitle(getContext().getString(left));
    }

    public void setListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setRightText(int right) {
        binding.setSubtitle(getContext().getString(right));
    }

    /**
     * Selects the page without animation and without notifying the listener.
     */
    public void setSelectedPage(Page selectedPage) {
        selectPage(selectedPage, false);
    }

    public PltFeatureToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FeatureToggleBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setToggle(this);
        // The initial page is Left, but the colors are applied only when the first page change
        // happens.
        selectedPage = Page.Left;
        enabled = true;
    }

    /**
     * The mirror of selectRight. It does nothing while disabled or when Left is already selected.
     */
    public void selectLeft() {
        if (selectedPage != Page.Left && enabled) {
            applyPage(Page.Left, true);
            if (listener != null) {
                listener.onPageSelected(Page.Left);
            }
        }
    }

    /**
     * Records the page and then restyles the views. The selected label takes colorPrimary and the
     * other takes colorContentPrimary. The divider sits at 0 for Left and at an offset computed by
     * y.a from 133.0F for Right.
     */
    public final void applyPage(Page page, boolean animated) {
        this.selectedPage = page;

        int primaryColor = ColorUtils.getThemeColor(getContext(), R.attr.colorPrimary);
        int contentPrimary = ColorUtils.getThemeColor(getContext(), R.attr.colorContentPrimary);

        if (animated) {
            if (page == Page.Left) {
                // The animated path moves the divider over 200 ms and passes 200 to y.a for each
                // label together with its target color.
                binding.divider.animate().setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).translationX(0);
                y.a(binding.titleView, primaryColor, 200, null);
                y.a(binding.subtitleView, contentPrimary, 200, null);
            } else {
                binding.divider.animate().setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).translationX(y.a(133.0F, getContext()));
                y.a(binding.titleView, contentPrimary, 200, null);
                y.a(binding.subtitleView, primaryColor, 200, null);
            }
        } else {
            // The immediate path sets the same end positions and colors without any animation.
            if (page == Page.Left) {
                binding.divider.setTranslationX(0);
                binding.titleView.setTextColor(primaryColor);
                binding.subtitleView.setTextColor(contentPrimary);
            } else {
                binding.divider.setTranslationX(y.a(133.0F, getContext()));
                binding.titleView.setTextColor(contentPrimary);
                binding.subtitleView.setTextColor(primaryColor);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(Page newPage);
    }
}
