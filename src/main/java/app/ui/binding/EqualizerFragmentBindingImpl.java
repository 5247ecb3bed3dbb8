/*
 * Binds the fragment_eq layout, which has no variables and no views mapped by id. Because
 * sViewsWithIds is null, mapBindings is asked for a single slot, the root LinearLayout. The dirty
 * mask only records that a rebind is pending, so executeBindings clears it without touching any
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class EqualizerFragmentBindingImpl extends EqualizerFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so the binding reports pending work until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public EqualizerFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0, (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds)[0]);
        this.root.setTag(null);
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
