/*
 * Tour page that records consent by setting the UA-allowed flag when its button is pressed. It
 * then completes the step and moves the pager forward 300 ms later. isGranted is the negation of
 * that flag, so the button label and isActionRequired both flip after consent.
 */
package app.onboarding.steps;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbebex.backbeatcompanion.R;

import app.support.SettingsStore;
import app.ui.binding.TourAnalyticsBinding;
import app.ui.pager.IndicatedPager;

public class UnknownSourcesStep extends TourStep {

    public TourAnalyticsBinding binding;

    /**
     * Set when onSelected runs before the view exists; onActivityCreated then starts the
     * animation.
     */
    public boolean pendingStart;

    @Override
    public void onDeviceChanged(StepListener listener) {
        // The flag is set before the callbacks run, so isGranted already returns false, and
        // getButtonRes gives the "allowed" label by the time the listener reacts.
        SettingsStore.getInstance(getContext()).setUaAllowed(true);
        IndicatedPager pager = this.pager;
        if (pager != null) {
            new Handler().postDelayed(() -> {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }, 300);
        }
        listener.onComplete();
    }

    @Override
    public void onSelected() {
        if (binding != null && binding.animation != null) {
            binding.animation.requestUpdate();
        } else {
            pendingStart = true;
        }
    }

    @Override
    public int getButtonRes() {
        // Shows "allow" while the flag is unset and "allowed" once onDeviceChanged has set it.
        return isGranted() ? R.string.tour_ua_allow : R.string.tour_ua_allowed;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingStart) {
            binding.animation.requestUpdate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TourAnalyticsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean isActionRequired() {
        return !isGranted();
    }

    @Override
    public boolean isGranted() {
        return !SettingsStore.getInstance(getContext()).isUaAllowed();
    }

    @Override
    public String[] getFragmentPermissions() {
        return null;
    }

    @Override
    public int getBodyRes() {
        return R.string.tour_ua_text;
    }

    @Override
    public int getTitleRes() {
        return R.string.tour_ua_title;
    }

}
