/*
 * Binds the anim_image_fmh layout, which has no variables. The constructor asks mapBindings for a
 * five-slot view array and hands it to the base class. Slot 0 is the root FrameLayout and slots 1
 * to 4 are the images mapped by id. The dirty mask only records that a rebind was requested, and
 * executeBindings merely clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public class AnimImageBindingImpl2 extends AnimImageBinding2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so every bit is set until invalidateAll narrows it to 1; any nonzero value
     * makes hasPendingBindings return true.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout root;

    static {
        // Each value is the array slot that the view with that id lands in; it must stay below the
        // count 5 given to mapBindings and agree with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.circle_large, 2);
        sViewsWithIds.put(R.id.circle_small, 3);
        sViewsWithIds.put(R.id.marker, 4);
    }

    public AnimImageBindingImpl2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private AnimImageBindingImpl2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4]);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // Storing the binding under the dataBinding tag lets DataBindingUtil.getBinding find it
        // from the root view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
