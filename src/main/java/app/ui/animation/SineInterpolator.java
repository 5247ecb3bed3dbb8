/*
 * Maps animation progress through half a sine wave: 0 at the start, the amplitude at 0.5, and back
 * to 0 at 1.
 */
package app.ui.animation;

import android.view.animation.Interpolator;

public class SineInterpolator implements Interpolator {
    public float amplitude;

    public SineInterpolator(float amplitude)
    {
       this.amplitude = amplitude;
    }

    @Override
    public float getInterpolation(float input) {
        return (float)(amplitude * Math.sin(input * Math.PI));
    }
}
