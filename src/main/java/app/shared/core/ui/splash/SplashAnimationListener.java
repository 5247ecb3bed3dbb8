package app.shared.core.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.jalbebex.backbeatcompanion.ui.splash.SplashActivity;

/**
 * Listens to the splash animation and hands over to the splash screen's routing once it has
 * played to its end.
 */
public class SplashAnimationListener extends AnimatorListenerAdapter {

    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.handler.post(() -> SplashActivity.continueFrom(activity));
    }
}
