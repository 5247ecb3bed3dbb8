/*
 * Tracks which page of a snapping RecyclerView is selected and drives an optional page indicator
 * from the scroll offset. The selected position is the adapter position of the view the SnapHelper
 * would snap to. Depending on the mode, it is checked on every scroll or only when scrolling
 * stops, and the listener hears only real changes.
 */
package app.ui.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.ui.common.viewpager.PageIndicatorView;

import androidx.recyclerview.widget.SnapHelper;

public class PageScrollListener extends RecyclerView.OnScrollListener {
    public enum NotifyMode {
        NOTIFY_ON_SCROLL,                           // every scroll position change notifies
        NOTIFY_ON_SCROLL_STATE_IDLE                 // position change only notifies on scroll IDLE
    }

    public OnSelectionChangeListener selectionListener;
    public SnapHelper snapHelper;
    public NotifyMode notifyMode;
    /**
     * Starts at 0, so settling on the first page at the start produces no callback.
     */
    public int selectedPosition;

    public PageIndicatorView indicator;

    public PageScrollListener(SnapHelper snapHelper, OnSelectionChangeListener selectionListener, NotifyMode notifyMode)
    {
        this.snapHelper = snapHelper;
        this.selectionListener = selectionListener;
        this.notifyMode = notifyMode;
        this.selectedPosition = 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // check if we have changed position based on notification mode

        if (notifyMode == NotifyMode.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE)
        {
            dispatchPosition(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (indicator != null) {
            float dWidth = recyclerView.computeHorizontalScrollRange();
            float wWidth = recyclerView.computeHorizontalScrollExtent();
            // Skipped while the visible width is 0, to avoid dividing by it.
            if (wWidth != 0) {
                float offset = recyclerView.computeHorizontalScrollOffset();
                float ratio = offset / recyclerView.computeHorizontalScrollRange();
                float pages = dWidth / wWidth;
                // The result is offset divided by extent: range 3000, extent 1000 and offset 1500
                // give 0.5 * 3 = 1.5, halfway between the second and third pages.
                indicator.setProgress(ratio * pages);
            }
        }
        if (notifyMode == NotifyMode.NOTIFY_ON_SCROLL) {
            dispatchPosition(recyclerView);
        }
    }

    public final void dispatchPosition(RecyclerView recyclerView) {
        // without a layout manager or a snap view the position falls back to 0

        int position = 0;
        View snapView;
        if (recyclerView.getLayoutManager() != null && (snapView = this.snapHelper.findSnapView(recyclerView.getLayoutManager())) != null)
        {
            position = recyclerView.getLayoutManager().getPosition(snapView);
        }

        // only notify on position change

        if (this.selectedPosition != position)
        {
            final int oldPosition = this.selectedPosition;
            this.selectedPosition = position;
            // The listener is called without a null check, so one must be supplied.
            this.selectionListener.onSelectionChanged(oldPosition, position);
        }
    }
}
