/*
 * Adapts Animator.AnimatorListener so that only the end of an animation is reported, through an
 * AnimationCallback.
 */
package app.support;

import android.animation.Animator;
import android.view.View;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final AnimationCallback callback;
    public final View view;

    public AnimatorEndListener(AnimationCallback callback, View view) {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        if (callback != null) {
            // Clearing the view's animator listener first stops this listener from firing again
            // for later animations on the same view.
            view.animate().setListener(null);
            callback.onComplete();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
