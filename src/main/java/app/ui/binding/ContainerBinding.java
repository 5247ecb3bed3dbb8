/*
 * Concrete binding for a layout whose only mapped view is its root LinearLayout. It evaluates no
 * expressions, so its only state is a dirty flag: invalidateAll sets the flag and schedules a
 * rebind, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContainerBinding extends PageIndicatorBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x1
     * before any binding pass runs.
     */
    public long dirtyFlags = -1L;

    public ContainerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings looks for one tagged view under the root, and slot 0 holds the root
        // LinearLayout passed to the parent.
        super(bindingComponent, root, 0
            , (LinearLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0]
            );
        this.root.setTag(null);
        // Storing the binding under the dataBinding id lets DataBindingUtil.getBinding find it
        // later from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, a binding pass only clears the pending flag.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
