/*
 * Describes one animation segment from a start value to an end value, with an optional
 * interpolator and frame range. getStartProgress and getEndProgress turn frames into fractions of
 * the composition's duration and cache them, and containsProgress tests a progress value against
 * that half-open range.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * 关键帧
 * Keyframe
 */
public class Keyframe<T> {
  public final LottieComposition composition;             // 对应的动画
  public final T startValue;                // 开始值
  public final T endValue;                  // 结束值
  public final Interpolator interpolator;   // 插值器
  public final float startFrame;            // 开始帧数
  /**
   * A null endFrame makes getEndProgress report 1, so the range runs to the end of the
   * composition.
   */
  public Float endFrame;                    // 结束帧数

  // 开始进度
  public float cachedStartProgress = Float.MIN_VALUE;
  // 结束进度
  public float cachedEndProgress = Float.MIN_VALUE;
  public PointF startPoint = null;
  public PointF endPoint = null;

  public Keyframe(LottieComposition composition, T startValue, T endValue,
      Interpolator interpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Builds a fixed keyframe: with no composition its range is always 0 to 1, and the null
   * interpolator makes isStatic true.
   */
  public Keyframe(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  // 获取开始进度
  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (cachedStartProgress == Float.MIN_VALUE) {
      // Computed only while the cache still holds the Float.MIN_VALUE sentinel; e.g. composition
      // start frame 0, duration 100 frames and startFrame 25 give 0.25.
      cachedStartProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return cachedStartProgress;
  }

  // 获取结束的百分比
  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (cachedEndProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        cachedEndProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        // Continuing that example, endFrame 75 spans 50 frames, so 0.5 plus the start progress
        // 0.25 caches 0.75.
        float duration = (endFrame - startFrame) / composition.getDurationFrames();
        cachedEndProgress = duration + startProgress;
      }
    }
    return cachedEndProgress;
  }

  public boolean isStatic() {
    return interpolator == null;
  }

  @Override
  public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }

  // 是否包含百分比
  public boolean containsProgress(float progress) {
    // The end is exclusive, so for a range of 0.25 to 0.75 a progress of 0.25 is contained but
    // 0.75 is not.
    return progress >= getStartProgress() && progress < getEndProgress();
  }
}
