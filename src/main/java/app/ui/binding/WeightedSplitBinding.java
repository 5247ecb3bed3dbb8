/*
 * Binds a split layout to an int position. A FrameLayout goes to the superclass, and two panes get
 * their LinearLayout weights recomputed on a rebind. setPosition stores the value, sets bit 0x2
 * and requests a rebind. When the position or full-rebind bit is set, executeBindings gives the
 * left pane weight position and the right pane the rest up to 100.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.GradientLayout;

public class WeightedSplitBinding extends GradientLayoutBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewIdMap = null;

    @NonNull
    public final View leftPane;

    @NonNull
    public final View rightPane;
    public long dirtyFlags = -1;

    public WeightedSplitBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The private constructor's casts rely on slots 0, 1 and 2 holding the FrameLayout, left
        // pane and right pane.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    // views are mapped once and handed on, so the super call can use them
    private WeightedSplitBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        this.leftPane = (View) bindings[1];
        this.leftPane.setTag(null);
        this.rightPane = (View) bindings[2];
        this.rightPane.setTag(null);
        // frameLayout is inherited, so its tag can be cleared only after super has run.
        this.frameLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit and 0x2 the position bit, which together form the 0x6
            // mask; nothing in this class sets 0x1.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // reports whether bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int position = 0;
        int right = 0;
        int left = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        position = this.position;

        // Both weights are derived around 50, and left and right always sum to 100. For example,
        // position 60 gives left 60 and right 40, and position 50 gives both 50.
        if ((dirtyFlags & 0x6L) != 0) {
            right = 100 - position;
            left = position;
        }
        // Both panes must sit in a LinearLayout or the casts throw. Nothing here clamps position,
        // so only a value from 0 to 100 keeps both weights non-negative. The int weights widen to
        // the float weight field.
        if ((dirtyFlags & 0x6L) != 0) {
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) this.leftPane.getLayoutParams();
            leftParams.weight = left;
            this.leftPane.setLayoutParams(leftParams);
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) this.rightPane.getLayoutParams();
            rightParams.weight = right;
            this.rightPane.setLayoutParams(rightParams);
        }
    }

    @Override
    public void setGradientLayout(@Nullable GradientLayout GradientLayout) {

    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
}
