/*
 * Concrete binding for the guide animation layout. The public constructor resolves views into a
 * five-slot array and hands four of them to the base class. The layout has no variables or
 * listeners, so the dirty flag only records whether a rebind is pending, and executeBindings just
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public class AnimImageGuideBindingImpl extends AnimImageGuideBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot indexes used by mapBindings. Slot 0 is the root FrameLayout, and these ids fill
        // slots 1 to 4, which the private constructor reads.
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.paper_1, 2);
        sViewsWithIds.put(R.id.paper_2, 3);
        sViewsWithIds.put(R.id.icon_guide, 4);
    }

    // views
    @NonNull
    public final FrameLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings reports true even before invalidateAll runs in the
     * constructor.
     */
    public long mDirtyFlags = -1L;

    public AnimImageGuideBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 4 feeds iconGuide while slots 2 and 3 feed the papers, so the casts follow the id
     * table, not the base constructor's parameter order.
     */
    private AnimImageGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding lets the view be mapped back to its binding later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x01 is the only bit used here; any nonzero value means a rebind is pending.
            mDirtyFlags = 0x01L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so a rebind only resets the pending state.
            mDirtyFlags = 0;
        }
    }
}
