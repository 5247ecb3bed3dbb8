/*
 * Holds a value of type T beside a keyframe builder; applyAndGetValue passes its seven keyframe
 * parameters to the builder and returns the held value unchanged.
 */
package app.animation.keyframe;

/**
 * animation value
 */
public class AnimatableValue<T> {

  public final KeyframeBuilder<T> builder = new KeyframeBuilder<>();
  public T value = null;

  public AnimatableValue(T defaultValue) {
    this.value = defaultValue;
  }

  public final T applyAndGetValue(float percentage,float startFrame,T startValue,T endValue,float startProgress,float endProgress,float progress){
    builder.setKeyframeValues(percentage,startFrame,startValue,endValue,startProgress,endProgress,progress);
    return value;
  }
}
