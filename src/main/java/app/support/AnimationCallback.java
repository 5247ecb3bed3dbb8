/*
 * Single callback that runs once an animation has finished.
 */
package app.support;

public interface AnimationCallback {

    void onComplete();
}
