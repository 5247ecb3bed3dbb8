/*
 * Accepts keyframe parameters and returns itself for chaining, keeping no state.
 */
package app.animation.keyframe;

/**
 * build keyframe
 */
public class KeyframeBuilder<T> {

  public KeyframeBuilder<T> setKeyframeValues(float percentage,float start,T begin,T finish,float startProgress,float endProgress,float progress){
    return  this;
  }
}
