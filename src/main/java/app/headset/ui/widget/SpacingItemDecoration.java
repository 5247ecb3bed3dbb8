/*
 * List decoration that adds a fixed margin, read once in pixels from the margin_16 dimension,
 * above the first item and below the last one; middle items get no offset.
 */
package app.headset.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public SpacingItemDecoration(Context context) {
        this.margin = context.getResources().getDimensionPixelSize(R.dimen.margin_16);
    }

    // Adds the margin above the first item and below the last one
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, for a view whose adapter position isn't known; such a
        // view gets no offsets.
        if (position != -1) {
            if (position == 0) {
                rect.top = this.margin;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A single item gets both margins; in a list of five, only position 4 gets the bottom
            // one.
            if (adapter != null && position == adapter.getItemCount() - 1) {
                rect.bottom = this.margin;
            }
        }
    }
}
