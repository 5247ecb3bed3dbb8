/*
 * Tour page with a Continue button that only moves the tour forward. It needs no action and always
 * reports itself as granted.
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

import app.ui.binding.TourCustomButtonBinding;
import app.ui.pager.IndicatedPager;

public class ContinueStep extends TourStep {

    public TourCustomButtonBinding binding;

    /**
     * Set when onSelected runs before the view exists, so onActivityCreated starts the animation
     * once the binding is ready.
     */
    public boolean pendingStart;

    @Override
    public void onDeviceChanged(StepListener listener) {
        // The pager is copied into a local for the delayed lambda. The page moves 300 ms later,
        // while onComplete runs at once, so the listener sees the step finished before the pager
        // moves.
        IndicatedPager pager = this.pager;
        if (pager != null) {
            new Handler().postDelayed(() -> {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }, 300);
        }
        listener.onComplete();
    }

    /**
     * Starts the animation now if the view is inflated; otherwise it defers the start through
     * pendingStart.
     */
    @Override
    public void onSelected() {
        if (binding != null && binding.animatedImage != null) {
            binding.animatedImage.requestUpdate();
        } else {
            pendingStart = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingStart) {
            binding.animatedImage.requestUpdate();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TourCustomButtonBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public String[] getFragmentPermissions() {
        return null;
    }

    @Override
    public int getButtonRes() {
        return R.string.general_continue;
    }

    @Override
    public int getBodyRes() {
        return R.string.tour_cb_text;
    }

    @Override
    public int getTitleRes() {
        return R.string.tour_cb_title;
    }

    @Override
    public boolean isActionRequired() {
        return false;
    }

    @Override
    public boolean isGranted() {
        return true;
    }

}
