/*
 * Binds the pairing activity's layout. The constructor maps the inflated view tree into a
 * three-slot array, passes the root layout, toolbar and fragment container to
 * PairingActivityBinding, and tags the root view with this binding. Dirty state lives in
 * mDirtyFlags: invalidateAll sets the full-rebind flag and asks for a rebind. executeBindings only
 * clears the flags, because no view here depends on a bound variable.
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
import com.jalbebex.backbeatcompanion.ui.pairing.PairingActivity;

public class ActivityPairingBinding extends PairingActivityBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    /**
     * Starts with every bit set; the constructor's final invalidateAll narrows it to the
     * full-rebind flag 2.
     */
    public long mDirtyFlags = -1L;

    public ActivityPairingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityPairingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (LinearLayout) bindings[0], (PltToolbar) bindings[1]);

        // Clears the tag that the mapping step used to locate the container.
        this.container.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setActivity(PairingActivity activity) {
    }
}
