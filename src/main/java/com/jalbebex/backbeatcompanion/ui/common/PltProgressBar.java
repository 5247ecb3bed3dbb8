/*
 * Draws a rounded progress bar. A full-width track is painted first, then a fill whose width is
 * proportional to progress divided by maxProgress. The constructor sets up two anti-aliased fill
 * paints, tints them through PorterDuff filters and reads the initial values from styled
 * attributes. Every setter calls invalidate so that the next onDraw picks up the change.
 */
package com.jalbebex.backbeatcompanion.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalbebex.backbeatcompanion.R;

import app.support.ColorUtils;

public class PltProgressBar extends View {

    public Paint trackPaint = new Paint();
    public Paint progressPaint;

    public int progress;
    public int maxProgress;

    public RectF trackRect;
    public RectF progressRect;

    public PltProgressBar(Context context) {
        this(context, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing is skipped until the view has a size, and the rectangles are created on the
        // first sized draw.
        if (getWidth() > 0 && getHeight() > 0) {
            if (trackRect == null)
                trackRect = new RectF(0, 0, getWidth(), getHeight());

            if (progressRect == null)
                progressRect = new RectF(0, 0, 0, getWidth());

            // The rectangles are resized on every draw, so size changes are picked up without
            // reallocating.
            trackRect.right = getWidth();
            trackRect.bottom = getHeight();

            // The fill width is the progress fraction times the width. For example, progress 30
            // with maxProgress 100 on a 200 px view gives 60 px.
            progressRect.right = (progress / (float)maxProgress) * getWidth();
            progressRect.bottom = getHeight();

            // Using half the height as the corner radius gives both shapes rounded ends.
            canvas.drawRoundRect(trackRect, getHeight() / 2, getHeight() / 2, trackPaint);
            canvas.drawRoundRect(progressRect, getHeight() / 2, getHeight() / 2, progressPaint);
        }
        super.onDraw(canvas);
    }

    public void setPbMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setPbProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPbProgressColor(int color) {
        // SRC_IN recolors whatever the paint draws to the given color.
        progressPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        invalidate();
    }

    public void setPbTrackColor(int color) {
        trackPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        invalidate();
    }

    public PltProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        // The track and fill default to the theme's colorContentTertiary and colorContentPrimary
        // when the attributes are absent.
        int defaultTrackColor = ColorUtils.getThemeColor(getContext(), R.attr.colorContentTertiary);
        int defaultProgressColor = ColorUtils.getThemeColor(getContext(), R.attr.colorContentPrimary);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PltProgressBar);

        // Styleable indices 3, 2, 0 and 1 supply the track color, the progress color, the maximum
        // and the progress. The maximum and the progress default to 100 and 0.
        setPbTrackColor(typedArray.getColor(3, defaultTrackColor));
        setPbProgressColor(typedArray.getColor(2, defaultProgressColor));
        setPbMaxProgress(typedArray.getColor(0, 100));
        setPbProgress(typedArray.getColor(1, 0));

        typedArray.recycle();
    }

}
