/*
 * Draws expanding, fading circles around an anchor view. startAnimation posts a repeating
 * main-thread runnable. Every repeatInterval ms, that runnable adds numRings Ring objects, each
 * driven by a staggered ValueAnimator that grows its radius and lowers its alpha. onDraw paints
 * every live ring as a radial gradient centred on the anchor, and the anchor is looked up in
 * onAttachedToWindow. The settings come from styled attributes and can be changed later through
 * the setRav setters.
 */
package com.jalbebex.backbeatcompanion.ui.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.jalbebex.backbeatcompanion.R;

import java.util.ArrayList;
import java.util.List;

public class RingAnimationView extends View {

    private static final int DEFAULT_DURATION = 4000;
    private static final int DEFAULT_NUM_RINGS = 3;
    private static final int DEFAULT_RING_INTERVAL = 500;
    private static final int DEFAULT_OPACITY_START_DELAY = 250;
    private static final int DEFAULT_REPEAT_INTERVAL = 3000;

    /**
     * The state of one circle, written by its animator and read by onDraw. The alpha is kept in
     * the 0–41 range.
     */
    public class Ring {
        public float radius;
        public int alpha;
    }

    public int duration;
    public int numRings;
    public int ringInterval;
    public int opacityStartDelay;
    public int repeatInterval;

    public int gradientStartColor;
    public int gradientEndColor;

    /**
     * Bound to the main looper, so the loop runnable and the animator callbacks share the thread
     * that onDraw runs on.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rings are added when a wave starts and removed when their animator reaches the end.
     */
    public List<Ring> rings = new ArrayList<>();
    public boolean animating = false;
    /**
     * Prevents a second loop from being started while one is already running.
     */
    public int anchorId;

    public View anchorView;
    public int centerX;
    public int centerY;

    public Paint paint = new Paint();

    public RingAnimationView(Context context) {
        this(context, null);
    }

    public void setRavDuration(int duration) {
        this.duration = duration;
    }

    public void setRavGradientEndColor(int color) {
        this.gradientEndColor = color;
    }

    public void setRavGradientStartColor(int color) {
        this.gradientStartColor = color;
    }

    public void setRavNumRings(int numRings) {
        this.numRings = numRings;
    }

    public void setRavOpacityStartDelay(int opacityStartDelay) {
        this.opacityStartDelay = opacityStartDelay;
    }

    public void setRavRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public void setRavRingInterval(int ringInterval) {
        this.ringInterval = ringInterval;
    }

    /**
     * Removes the pending loop posts, so no new waves start. Animators that are already running
     * continue until they end.
     */
    public void stopAnimation() {
        animating = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Does nothing if a loop is already running.
     */
    public void startAnimation() {
        if (animating)
            return;

        animating = true;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // loop
                handler.postDelayed(this, repeatInterval);

                for(int i = 0; i < numRings; i++) {
                    final Ring ring = new Ring();
                    ring.alpha = 0;
                    ring.radius = 0;
                    rings.add(ring);

                    // The radius grows from 0 to the centerY value at the moment this wave starts.
                    // centerY is 0 until the first onDraw has run.
                    ValueAnimator va = ValueAnimator.ofFloat(0, centerY);
                    va.setInterpolator(new DecelerateInterpolator(2.0f));
                    va.setDuration(duration); 
                    va.addUpdateListener(animation -> {
                        ring.radius = (float)animation.getAnimatedValue();
                        // Opacity holds during the first opacityStartDelay ms and then fades
                        // linearly. With the defaults, at a play time of 2125 ms, t is
                        // (2125−250)/(4000−250) = 0.5.
                        float t = ((float) animation.getCurrentPlayTime() - opacityStartDelay) /
                                ((float)animation.getDuration() - opacityStartDelay);
                        if(animation.getCurrentPlayTime() < opacityStartDelay) {
                            t = 0;
                        }
                        // Alpha starts at 41 and reaches 0 when t is 1. For t = 0.5 it is
                        // (int)20.5 = 20.
                        ring.alpha = (int)(41 - (41 * t));
                        postInvalidate();
                        // The ring is removed from the list once its animation has fully
                        // completed.
                        if(animation.getAnimatedFraction() == 1.0f) {
                            rings.remove(ring);
                        }
                    });
                    // Staggers the rings in a wave. With the defaults, the three rings start at 0,
                    // 500 and 1000 ms.
                    va.setStartDelay(ringInterval * i);
                    va.start();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An anchorId of -1, the default when the attribute is missing, makes this view its own
        // anchor. Otherwise the anchor is looked up from the root view.
        anchorView = anchorId != -1 ? getRootView().findViewById(anchorId) : this;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The centre is recomputed on every draw from the anchor's position and half its size.
        centerX = (int)(anchorView.getX() + anchorView.getWidth() / 2);
        centerY = (int)(anchorView.getY() + anchorView.getHeight() / 2);

        for(Ring ring : rings) {
            if(ring.radius > 0) {
                paint.setAlpha(ring.alpha);
                // A new gradient is allocated for each ring on every draw, sized to that ring's
                // current radius.
                paint.setShader(new RadialGradient(centerX, centerY, ring.radius, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR));
            }
            canvas.drawCircle(centerX, centerY, ring.radius, paint);
        }

        super.onDraw(canvas);
    }

    public RingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingAnimationView);
        setRavGradientStartColor(typedArray.getColor(3, ContextCompat.getColor(context, android.R.color.transparent)));
        setRavGradientEndColor(typedArray.getColor(2, ContextCompat.getColor(context, android.R.color.transparent)));
        setRavDuration(typedArray.getInt(1, DEFAULT_DURATION));
        setRavOpacityStartDelay(typedArray.getInt(5, DEFAULT_OPACITY_START_DELAY));
        setRavNumRings(typedArray.getInt(4, DEFAULT_NUM_RINGS));
        setRavRepeatInterval(typedArray.getInt(6, DEFAULT_REPEAT_INTERVAL));
        setRavRingInterval(typedArray.getInt(7, DEFAULT_RING_INTERVAL));
        // A missing anchor attribute yields -1, which onAttachedToWindow treats as using this view
        // itself.
        anchorId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
    }

}
