/*
 * Concrete binding for the main activity layout: a linear root holding a toolbar, a fragment
 * container and a warning overlay. It declares no variables, so its work is mapping the four views
 * into the parent's fields and clearing the dirty flag on each executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public class MainActivityBinding extends ToolbarLayoutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // None of these views has a binding expression, so their ids fix their slots: toolbar 1,
        // fragment container 2 and warning overlay 3, with the root in slot 0.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.warning_overlay, 3);
    }
    // views
    public final LinearLayout root;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes the container, toolbar and overlay in that order, which is
        // why slot 2 is passed before slot 1.
        super(bindingComponent, root, 0
        , (FrameLayout) bindings[2]
        , (PltToolbar) bindings[1]
        , (FrameLayout) bindings[3]
        );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The dirtyFlags field starts with every bit set; this call replaces it with 0x1 until the
        // first executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // There is nothing to update, so clearing the flags only makes hasPendingBindings return
        // false after the first pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
