/*
 * Onboarding tour in a full-screen window, built on a pager of four TourStep fragments in a fixed
 * order. After each page change, the listener reads the newly selected step to update the title,
 * body, button texts, last-page flag and the checkmark on the next button. It also animates the
 * next and skip buttons when the steps differ in whether they can be skipped. The Next and Skip
 * buttons hand the current step to its onDeviceChanged and onExtraAction methods. The skip label
 * moves forward one page.
 */
package com.jalbebex.backbeatcompanion.ui.tour;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.TourBinding;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.onboarding.steps.ContinueStep;
import app.onboarding.steps.ElriLorStep;
import app.onboarding.steps.TourStep;
import app.onboarding.steps.UnknownSourcesStep;
import app.onboarding.steps.UserGuideStep;
import app.support.DrawableUtils;

import f.x.y;

public class TourActivity extends BaseHeadsetActivity {

    public TourBinding binding;

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public String[] getRequiredPermissions() {
        return new String[]{"Tour"};
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The light status bar flag exists only from API 23. It is combined with the current flags
        // using OR so the earlier flags are kept.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView()
                    .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tour);
        binding.setActivity(this);

        binding.pager.setPageIndicator(binding.pageIndicator);
        // The listener receives the previous and next page indices and looks up both steps in the
        // pager's fragment list.
        binding.pager.setPageChangeListener((prevPage, nextPage) -> {
            TourStep prevStep = (TourStep) binding.pager.getFragments().get(prevPage);
            TourStep step = (TourStep) binding.pager.getFragments().get(nextPage);

            step.onSelected();
            // Example with four steps: the label shows on pages 0 to 2 and hides on page 3, where
            // there is no page left to advance to.
            binding.skipLabel.setVisibility(nextPage < binding.pager.getFragments().size() - 1 ? View.VISIBLE : View.GONE);
            binding.nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            binding.titleView.setText(step.getTitleRes());
            binding.descriptionView.setText(step.getBodyRes());
            // The buttons animate only when skippability changes between the two steps. If the old
            // step was skippable, the skip button gets its own animation. The next button then
            // runs a 200 ms animation, and its completion callback animates the next button again
            // and, if the new step is skippable, the skip button.
            if (prevStep.isSkippable() != step.isSkippable()) {
                if (prevStep.isSkippable()) {
                    y.b(binding.skipButton, 200);
                }
                y.a(binding.nextButton, 0.0f, 200, () -> {
                    y.a((View) binding.nextButton, 200);
                    if (step.isSkippable()) {
                        y.a((View) binding.skipButton, 200);
                    }
                });
            }
            binding.nextButton.setText(step.getButtonRes());
            binding.skipButton.setText(step.getFallbackRes());
            binding.setIsLastPage(step.isGranted());
            binding.nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, step.isActionRequired() ? DrawableUtils.getTintedDrawable(this, R.drawable.ic_checkmark_small, R.attr.colorContentAccent) : null, null);
        });

        // The order of insertion sets the page indices. Index 0, used just below, is therefore
        // UnknownSourcesStep.
        binding.pager.addFragment(new UnknownSourcesStep());
        binding.pager.addFragment(new ElriLorStep());
        binding.pager.addFragment(new ContinueStep());
        binding.pager.addFragment(new UserGuideStep());

        // The first page is set up here through the binding setters rather than through the
        // page-change listener.
        TourStep step = (TourStep) binding.pager.getFragments().get(0);
        step.onSelected();

        binding.setIsLastPage(step.isGranted());
        binding.setNextTextRes(step.getButtonRes());
        binding.setSkipTextRes(step.getFallbackRes());
        binding.setTitleRes(step.getTitleRes());
        binding.setDescriptionRes(step.getBodyRes());
        binding.nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, step.isActionRequired() ? DrawableUtils.getTintedDrawable(this, R.drawable.ic_checkmark_small, R.attr.colorContentAccent) : null, null);
        // Moves one page forward with smooth scrolling. On the last page the label is hidden, so
        // it cannot be tapped there.
        binding.skipLabel.setOnClickListener(v -> binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1, true));

        binding.pager.setEnabled(false);
    }

    /**
     * Uses the current page's step. The callback reads the step's state again afterwards and
     * refreshes the last-page flag, texts and checkmark. The skip text is not refreshed here.
     */
    public void onNextClicked() {
        final TourStep step = (TourStep) binding.pager.getFragments().get(binding.pager.getCurrentItem());
        step.onDeviceChanged(() -> {
            binding.setIsLastPage(step.isGranted());
            binding.setNextTextRes(step.getButtonRes());
            binding.setTitleRes(step.getTitleRes());
            binding.setDescriptionRes(step.getBodyRes());
            binding.nextButton.setCompoundDrawablesWithIntrinsicBounds(null, null, step.isActionRequired() ? DrawableUtils.getTintedDrawable(this, R.drawable.ic_checkmark_small, R.attr.colorContentAccent) : null, null);
        });
    }

    /**
     * Forwards the skip button tap to the current step's onExtraAction.
     */
    public void onSkipClicked() {
        TourStep step = (TourStep) binding.pager.getFragments().get(binding.pager.getCurrentItem());
        step.onExtraAction();
    }

}
