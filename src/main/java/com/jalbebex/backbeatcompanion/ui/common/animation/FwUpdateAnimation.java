/*
 * Drives a firmware-update scene built from eight Lottie views stacked in one frame, and
 * setVisibleAnimation shows one at a time. On the main path, startPrepare plays the launch clip
 * and hands off to startIntro's clouds loop. playLaunch moves on the loop's next repeat to the
 * clouds-to-stars clip and then to the stars loop. playLoopOrLand waits for that loop's repeat
 * before playLand plays stars-to-space and then the return clip. playStarsSequence instead sends
 * whichever stage ends or repeats next to a failure clip. Listeners stay attached until resetViews
 * removes them.
 */
package com.jalbebex.backbeatcompanion.ui.common.animation;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.ui.binding.AnimFwUpdateBinding;

public class FwUpdateAnimation extends FrameLayout {
  /**
   * Every start or play method except showPrepare and playStarsSequence sets this true; in the
   * shown code only the constructor sets it false, and startPrepare checks it.
   */
  public boolean running;
  public AnimFwUpdateBinding binding;

  public FwUpdateAnimation(Context context) {
    this(context, null);
  }

  public FwUpdateAnimation(Context context, AttributeSet attrs) {
    super(context, attrs);
    binding = AnimFwUpdateBinding.inflate(LayoutInflater.from(context), this, true);
    AnimationState state = AnimationState.Prepare;
    running = false;
  }

  /**
   * Only makes the launch clip visible; it neither plays the clip nor changes running.
   */
  public void showPrepare() {
    AnimationState state = AnimationState.Prepare;
    setVisibleAnimation(binding.animLaunchToClouds);
  }

  public void startPrepare() {
    // Once any start or play method has set running, later calls return here without adding
    // another listener.
    if (isRunning()) return;
    running = true;

    binding.animLaunchToClouds.addAnimatorListener(new AnimationListener() {
      // Both overloads carry the same steps, so the hand-off does not depend on which one the
      // animator calls; the finished clip is rewound to frame 0 after the clouds loop is shown.
      @Override public void onAnimationEnd(Animator animation, boolean isReverse) {
        startIntro();
        binding.animLaunchToClouds.pauseAnimation();
        binding.animLaunchToClouds.setProgress(0f);
      }

      @Override public void onAnimationEnd(Animator animation) {
        startIntro();
        binding.animLaunchToClouds.pauseAnimation();
        binding.animLaunchToClouds.setProgress(0f);
      }
    });
    binding.animLaunchToClouds.playAnimation();
  }

  /**
   * Plays nothing itself and only arms the clouds loop, so the switch needs that loop to be
   * running, as it is after startIntro.
   */
  public void playLaunch() {
    running = true;

    binding.animCloudsLoop.addAnimatorListener(new AnimationListener() {
      @Override public void onAnimationRepeat(Animator animation) {
        setVisibleAnimation(binding.animCloudsToStars);
        binding.animCloudsToStars.playAnimation();
        binding.animCloudsToStars.addAnimatorListener(new AnimationListener() {
          @Override public void onAnimationEnd(Animator animation, boolean isReverse) {
            playFailure();
            binding.animCloudsToStars.pauseAnimation();
            binding.animCloudsToStars.setProgress(0f);
          }

          @Override public void onAnimationEnd(Animator animation) {
            playFailure();
            binding.animCloudsToStars.pauseAnimation();
            binding.animCloudsToStars.setProgress(0f);
          }
        });
        // Pausing the loop after the hand-off stops further repeats from firing this listener
        // again.
        binding.animCloudsLoop.pauseAnimation();
        binding.animCloudsLoop.setProgress(0f);
      }
    });
  }

  public void startIntro() {
    running = true;
    setVisibleAnimation(binding.animCloudsLoop);
    // The check keeps a repeated call from restarting a loop that is already playing.
    if (!binding.animCloudsLoop.isAnimating()) {
      binding.animCloudsLoop.playAnimation();
    }
  }


  public void playFailure() {
    running = true;
    setVisibleAnimation(binding.animStarsLoop);
    if (!binding.animStarsLoop.isAnimating()) {
      binding.animStarsLoop.playAnimation();
    }
  }

  /**
   * No listener is added to the return clip, so nothing follows it.
   */
  public final void playLand() {
    running = true;
    setVisibleAnimation(binding.animStarsToSpace);
    binding.animStarsToSpace.playAnimation();
    binding.animStarsToSpace.addAnimatorListener(new AnimationListener() {
      @Override public void onAnimationEnd(Animator animation, boolean isReverse) {
        setVisibleAnimation(binding.animReturn);
        binding.animReturn.playAnimation();

        binding.animStarsToSpace.pauseAnimation();
        binding.animStarsToSpace.setProgress(0f);
      }

      @Override public void onAnimationEnd(Animator animation) {
        setVisibleAnimation(binding.animReturn);
        binding.animReturn.playAnimation();

        binding.animStarsToSpace.pauseAnimation();
        binding.animStarsToSpace.setProgress(0f);
      }
    });
  }

  // Switches to the matching failure animation once the current one ends or repeats.
  public void playStarsSequence() {
    // Clearing first stops the main-path listeners on the six stage views, so the routing below is
    // the only reaction to their events.
    resetViews();

    // Shared by the launch clip and the clouds loop, so a failure during either early stage shows
    // the clouds failure clip.
    AnimationListener cloudsListener = new AnimationListener() {
      @Override public void onAnimationEnd(Animator animation) {
        animation.pause();
        setVisibleAnimation(binding.animFailClouds);
        binding.animFailClouds.playAnimation();
        // resetViews removes this listener from every stage view, so only the first end or repeat
        // acts.
        resetViews();
      }

      @Override public void onAnimationEnd(Animator animation, boolean isReverse) {
        animation.pause();
        setVisibleAnimation(binding.animFailClouds);
        binding.animFailClouds.playAnimation();
        resetViews();
      }

      @Override public void onAnimationRepeat(Animator animation) {
        animation.pause();
        setVisibleAnimation(binding.animFailClouds);
        binding.animFailClouds.playAnimation();
        resetViews();
      }
    };

    // Shared by clouds-to-stars and the stars loop, so the later stages lead to the stars failure
    // clip.
    AnimationListener starsListener = new AnimationListener() {
      @Override public void onAnimationEnd(Animator animation, boolean isReverse) {
        animation.pause();
        setVisibleAnimation(binding.animFailStars);
        binding.animFailStars.playAnimation();
        resetViews();
      }

      @Override public void onAnimationEnd(Animator animation) {
        animation.pause();
        setVisibleAnimation(binding.animFailStars);
        binding.animFailStars.playAnimation();
        resetViews();
      }

      @Override public void onAnimationRepeat(Animator animation) {
        animation.pause();
        setVisibleAnimation(binding.animFailStars);
        binding.animFailStars.playAnimation();
        resetViews();
      }
    };

    binding.animLaunchToClouds.addAnimatorListener(cloudsListener);
    binding.animCloudsLoop.addAnimatorListener(cloudsListener);
    binding.animCloudsToStars.addAnimatorListener(starsListener);
    binding.animStarsLoop.addAnimatorListener(starsListener);
  }

  public void playLoopOrLand() {
    running = true;
    // While animStarsLoop.isAnimating() is true, landing waits for the loop's next repeat. Otherwise
    // playLand runs at once.
    if (binding.animStarsLoop.isAnimating()) {

      binding.animStarsLoop.addAnimatorListener(new AnimationListener() {
        @Override public void onAnimationRepeat(Animator animation) {
          playLand();
          // Pausing and rewinding the loop stops later repeats from calling playLand again.
          binding.animStarsLoop.pauseAnimation();
          binding.animStarsLoop.setProgress(0f);
        }
      });
    } else {
      playLand();
    }
  }

  /**
   * View does not override equals, so this compares by identity: only the match becomes VISIBLE.
   * INVISIBLE keeps the other views' layout space, and any other argument hides all eight.
   */
  private void setVisibleAnimation(LottieAnimationView toVisible) {
    binding.animLaunchToClouds.setVisibility(binding.animLaunchToClouds.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
    binding.animCloudsLoop.setVisibility(binding.animCloudsLoop.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
    binding.animCloudsToStars.setVisibility(binding.animCloudsToStars.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
    binding.animStarsLoop.setVisibility(binding.animStarsLoop.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
    binding.animStarsToSpace.setVisibility(binding.animStarsToSpace.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
    binding.animReturn.setVisibility(binding.animReturn.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
    binding.animFailClouds.setVisibility(binding.animFailClouds.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
    binding.animFailStars.setVisibility(binding.animFailStars.equals(toVisible) ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * Covers the six stage views only, so animFailClouds and animFailStars keep their listeners.
   */
  public final void resetViews() {
    binding.animLaunchToClouds.removeAllAnimatorListeners();
    binding.animCloudsLoop.removeAllAnimatorListeners();
    binding.animCloudsToStars.removeAllAnimatorListeners();
    binding.animStarsLoop.removeAllAnimatorListeners();
    binding.animStarsToSpace.removeAllAnimatorListeners();
    binding.animReturn.removeAllAnimatorListeners();
  }

  public boolean isRunning() {
    return running;
  }

  public enum AnimationState {
    Prepare, LaunchToClouds, CloudLoop, CloudsToStars, StarsLoop, StarsToSpace, Land, Fail
  }

  /**
   * Empty defaults let each listener override only the callbacks it needs; the two-argument
   * onAnimationEnd falls to the interface default, which calls the one-argument form.
   */
  public abstract class AnimationListener implements Animator.AnimatorListener {
    @Override public void onAnimationStart(Animator animation) {

    }

    @Override public void onAnimationEnd(Animator animation) {

    }

    @Override public void onAnimationCancel(Animator animation) {

    }

    @Override public void onAnimationRepeat(Animator animation) {

    }

    @Override public void onAnimationStart(Animator animation, boolean isReverse) {

    }
  }
}
