/*
 * Last tour page, which ends onboarding and leaves the tour activity. Its main button marks the
 * tour completed and opens MyHeadsetActivity. The extra action marks the tour completed and opens
 * UserGuideActivity instead. Both finish the host activity. The step is skippable, and its
 * fallback button text is the user-guide title.
 */
package app.onboarding.steps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.jalbebex.backbeatcompanion.ui.userguide.UserGuideActivity;

import app.converters.HeadsetDaoImpl;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.ui.binding.UserGuideBinding;

public class UserGuideStep extends TourStep {

    public UserGuideBinding binding;

    public boolean pendingStart;

    @Override
    public void onDeviceChanged(StepListener listener) {
        Context context = getContext();
        if (context != null) {
            SettingsStore.getInstance(context).setTourCompleted(true);
            // With stored headsets, MyHeadsetActivity is opened with clear-top, single-top and
            // no-animation flags, so an existing instance is reused. With none, its own start
            // helper opens it.
            if (((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets().size() > 0) {
                Intent intent = new Intent(context, MyHeadsetActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                MyHeadsetActivity.start(context);
            }
            // The tour activity is finished so that back does not return to onboarding.
            getActivity().finish();
        }
        // onComplete runs even when the fragment has no context and nothing above happened.
        listener.onComplete();
    }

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
        binding = UserGuideBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onExtraAction() {
        Context context = getContext();
        if (context != null) {
            SettingsStore.getInstance(context).setTourCompleted(true);
            Intent intent = new Intent(context, UserGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public String[] getFragmentPermissions() {
        return null;
    }

    @Override
    public boolean isGranted() {
        return true;
    }

    @Override
    public int getButtonRes() {
        return R.string.done;
    }

    @Override
    public int getFallbackRes() {
        return R.string.tour_ug_title;
    }

    @Override
    public int getBodyRes() {
        return R.string.tour_ug_text;
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    @Override
    public int getTitleRes() {
        return R.string.tour_ug_title;
    }

    @Override
    public boolean isActionRequired() {
        return false;
    }

}
