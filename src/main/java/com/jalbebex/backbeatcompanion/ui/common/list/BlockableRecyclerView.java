/*
 * A RecyclerView that reports no scroll range in either direction while disabled. It can also
 * attach a page scroll listener's snap helper to itself in one call.
 */
package com.jalbebex.backbeatcompanion.ui.common.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.scroll.PageScrollListener;

public class BlockableRecyclerView extends RecyclerView {
    public BlockableRecyclerView(Context context) {
        super(context);
    }

    public BlockableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockableRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning a zero range while disabled means anything that measures scrolling from the range,
     * such as scrollbars, finds nothing to scroll.
     */
    @Override
    public int computeHorizontalScrollRange() {
        return isEnabled() ? super.computeHorizontalScrollRange() : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return isEnabled() ? super.computeVerticalScrollRange() : 0;
    }

    /**
     * Attaches the snap helper to this view and registers the same listener for scroll events.
     */
    public void attachSnapHelper(PageScrollListener scrollListener) {
        scrollListener.snapHelper.attachToRecyclerView(this);
        addOnScrollListener(scrollListener);
    }
}
