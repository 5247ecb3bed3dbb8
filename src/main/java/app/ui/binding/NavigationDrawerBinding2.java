/*
 * Binds a drawer layout whose root drawer holds a toolbar and a fragment container. It binds no
 * variables, so executeBindings only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public class NavigationDrawerBinding2 extends NavigationDrawerBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The toolbar and fragment container are found by id into slots 1 and 2; slot 0 is the
        // root drawer, found by its tag.
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.fragment_container, 2);
    }

    public NavigationDrawerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private NavigationDrawerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (FrameLayout) bindings[2], (DrawerLayout) bindings[0], (PltToolbar) bindings[1]
            );
        // Only the drawer had a binding tag to clear; the id-mapped views are left as they are.
        this.drawerLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // No view depends on a variable, so a pass just zeroes the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
