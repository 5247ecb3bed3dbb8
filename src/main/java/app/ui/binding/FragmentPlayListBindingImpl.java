/*
 * Binds a layout that holds a toolbar and a fragment container. The constructor finds the root
 * LinearLayout, toolbar and container, passes the last two to ActivityPlaylistBinding, and
 * schedules one rebind pass. No view takes a value from a variable, so setActivity ignores its
 * argument and executeBindings only clears the dirty flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.playlist.PlayListActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public class FragmentPlayListBindingImpl extends ActivityPlaylistBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }
    public final LinearLayout root;

    public FragmentPlayListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the toolbar at 1 and the fragment container at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPlayListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the container before the toolbar, the reverse of slot order.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (PltToolbar) bindings[1]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set and is narrowed here to 0x2, so
                // hasPendingBindings stays true until executeBindings zeros it.
                mDirtyFlags = 0x2L;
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
    public void setActivity(PlayListActivity activity) {
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initialisers run before the constructor body, so invalidateAll overwrites this value
     * with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
