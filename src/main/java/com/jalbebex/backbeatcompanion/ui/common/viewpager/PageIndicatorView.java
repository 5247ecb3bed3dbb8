/*
 * Draws a row of dots, one per page, where the current page and the page being scrolled toward
 * change size and color with a fractional scroll position. The fields numPages, currentPage and
 * progress hold the state. Each setter writes them and then calls updateDots, which rebuilds the
 * child views if the page count changed and restyles every dot. blendColors does the per-channel
 * color mix for dots in transition.
 */
package com.jalbebex.backbeatcompanion.ui.common.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.PageIndicatorBinding;
import app.support.ColorUtils;

public class PageIndicatorView extends LinearLayout {
    public int dotSize;
    public int minDotSize;
    public int dotSpacing;

    public int activeColor;
    public int inactiveColor;

    public int numPages;
    public int currentPage;
    public float progress;
    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * the dot container exists before the setters below call updateDots.
     */
    public PageIndicatorBinding binding = PageIndicatorBinding.inflate(LayoutInflater.from(getContext()), this, true);

    public PageIndicatorView (Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
       super(context, attrs);

       TypedArray a = getContext().obtainStyledAttributes(
               attrs, R.styleable.PageIndicatorView, 0, 0);

       // The page count is set before the current page because setCurrentPage clamps against
       // numPages.
       setNumPages(a.getInt(5, 1));
       setCurrentPage(a.getInt(0, 0));

       int defaultActiveColor = ColorUtils.getThemeColor(getContext(), R.attr.colorPrimary);

       activeColor = a.getColor(6, defaultActiveColor);
       // With no inactive color given, both colors fall back to the theme's primary color.
       inactiveColor = a.getColor(1, defaultActiveColor);

       minDotSize = (int)a.getDimension(3, 10.0f);
       dotSize = (int)a.getDimension(2, 12.0f);
       dotSpacing = (int)a.getDimension(4, 8.0f);

       // The earlier setter calls styled the dots while the sizes were still zero, so this call
       // redraws them with the real dimensions.
       a.recycle();

       updateDots();
   }

    /**
     * A ratio of 0 gives color1 and 1 gives color2. For example, red channels 0 and 255 at 0.5
     * give 127, because the cast truncates 127.5.
     */
    public final int blendColors(int color1, int color2, float ratio) {
        float a = Color.alpha(color1);
        float r = Color.red(color1);
        float g = Color.green(color1);
        float b = Color.blue(color1);

        float a2 = Color.alpha(color2);
        float r2 = Color.red(color2);
        float g2 = Color.green(color2);
        float b2 = Color.blue(color2);

        // Linear interpolation from color1 towards color2 per channel.
        return Color.argb((int)((a2 - a) * ratio + a), (int)((r2 - r) * ratio + r),
                (int)((g2 - g) * ratio + g), (int)((b2 - b) * ratio + b));
    }

    public final void updateDots () {
        // Make sure there is one dot view per page.
        if (binding.root.getChildCount() != numPages) {
            binding.root.removeAllViews();

            for (int i = 0; i < numPages; i ++) {
                binding.root.addView(new ImageView(getContext()));
            }
        }

        // The padding shrinks a dot from dotSize towards minDotSize; the current page and
        // the page being scrolled to are interpolated by the scroll progress.
        float scaleAdjust = (float)(dotSize - minDotSize);

        for (int i = 0; i < numPages; i ++) {
            ImageView image = (ImageView)binding.root.getChildAt(i);

            int dotColor = inactiveColor;
            float shrink;

            image.setImageResource(R.drawable.page_indicator_dot);

            LayoutParams params = new LayoutParams(this.dotSize, this.dotSize);

            // The local progress hides the field. With a field progress of 2.25 and currentPage 2,
            // the current dot shrinks by 2 (padding 1) and is 25% toward the inactive color. Page
            // 3 shrinks by 6 (padding 3) and is 25% toward the active color.
            float delta = progress - currentPage;
            float progress = Math.abs(delta);

            if (i == currentPage) {
                shrink = scaleAdjust * progress;
                dotColor = blendColors(activeColor, inactiveColor, progress);
            } else if (i == (currentPage - 1) && delta < 0.0f) {
                // Previous page during a transition.
                shrink = scaleAdjust * (1.0f - progress);
                dotColor = blendColors(inactiveColor, activeColor, progress);
            } else if (i == (currentPage + 1) && delta > 0.0f) {
                // Next page during a transition.
                shrink = scaleAdjust * (1.0f - progress);
                dotColor = blendColors(inactiveColor, activeColor, progress);
            } else {
                shrink = scaleAdjust;
            }

            int padding = (int)(shrink / 2.0f);

            image.setPadding(padding, padding, padding, padding);
            image.setColorFilter(dotColor);

            // The first dot has no left margin, so the row's width is numPages times dotSize plus
            // dotSpacing for each gap.
            int marginLeft = i == 0 ? 0 : this.dotSpacing;

            params.setMargins(marginLeft, 0, 0, 0);

            image.setLayoutParams(params);
        }
    }

    /**
     * The page is clamped to the range 0 to numPages minus 1, and progress is set to match it, so
     * no dot is in transition.
     */
    public void setCurrentPage(int page) {
        if (page >= numPages) {
            page = numPages - 1;
        } else if (page < 0) {
            page = 0;
        }

        progress = page;
        currentPage = page;

        updateDots();
    }

    public void setNumPages (int numPages) {
        // A count of zero or less becomes 1.
        this.numPages = numPages > 0 ? numPages : 1;

        updateDots();
    }

    public void setProgress (float progress) {
        this.progress = progress;
        // A progress of 1.7 makes page 1 current, so that dot and the dot for page 2 are drawn
        // partway between states.
        this.currentPage = (int)Math.floor(progress);

        updateDots();
    }
}
