/*
 * Shows a Lottie splash animation and then hands off to the next screen. A SplashAnimationListener
 * is built with this activity and attached to the animation; continueFrom is a static entry point
 * that runs navigateNext. navigateNext sends users who have not finished the tour to TourActivity.
 * Everyone else goes to MyHeadsetActivity, started one of two ways depending on whether any
 * headset is stored or connected. The splash always finishes afterwards.
 */
package com.jalbebex.backbeatcompanion.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.jalbebex.backbeatcompanion.ui.tour.TourActivity;

import app.converters.HeadsetDaoImpl;
import app.ui.binding.LottieBinding;
import app.shared.core.ui.splash.SplashAnimationListener;
import app.support.ServiceLocator;
import app.support.SettingsStore;

public class SplashActivity extends AppCompatActivity {

    public LottieBinding binding;

    public Handler handler;

    public static void continueFrom(final SplashActivity activity) {
        activity.navigateNext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        handler = new Handler();
        binding.lottieView.addAnimatorListener(new SplashAnimationListener(this));
    }

    public final void navigateNext() {
        // The default false means that on a first run, with no stored flag, the user goes to the
        // tour.
        boolean tourViewed = SettingsStore.getInstance(this).preferences.getBoolean("com.jalbebex.backbeatcompanion.pref.TOUR_SHOWN", false);

        if (tourViewed) {
            // A size of 0 or less means no stored headsets. The start helper is used only when, in
            // addition, no device is connected.
            if (((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets().size() <= 0
                    && ServiceLocator.getInstance().deviceManager.getConnectedDevice() == null) {
                MyHeadsetActivity.start((Context) this);
            } else {
                Intent intent = new Intent(this, MyHeadsetActivity.class);
                // Clear-top with single-top reuses an existing MyHeadsetActivity and removes any
                // activities above it. No-animation skips the transition.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, TourActivity.class));

        }

        // Both branches reach this point, so the splash leaves the back stack and Back does not
        // return to it.
        finish();
    }
}
