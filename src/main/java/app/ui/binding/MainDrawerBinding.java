/*
 * Concrete DrawerBinding for a layout whose root is a DrawerLayout, with the toolbar and fragment
 * container found by id. It binds no variables, so invalidateAll sets only bit 0x1 and
 * executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public class MainDrawerBinding extends DrawerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The two ids map to slots 1 and 2 of the bindings array, and slot 0 is the root, which is
        // passed on as drawerLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow DrawerBinding's constructor order: container, drawer, toolbar. A
        // view of the wrong type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (DrawerLayout) bindings[0]
            , (PltToolbar) bindings[1]
            );
        this.drawerLayout.setTag(null);
        // Stores this binding on the root under the library's dataBinding id so it can be looked
        // up from the view later.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
