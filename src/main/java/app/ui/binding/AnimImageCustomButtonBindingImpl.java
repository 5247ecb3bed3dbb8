/*
 * Concrete binding for the animated button layout: the constructor maps the five views of the tree
 * into an array, hands the four image views to the base class and keeps the root FrameLayout. The
 * layout has no variables, so the dirty flag only tracks the full rebind that invalidateAll sets
 * and executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public class AnimImageCustomButtonBindingImpl extends AnimImageCustomButtonBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the five-slot bindings array; slot 0 holds the root, which has no
     * entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.icon_playlist, 2);
        sViewsWithIds.put(R.id.icon_anc, 3);
        sViewsWithIds.put(R.id.icon_stopwatch, 4);
    }
    // views
    public final android.widget.FrameLayout root;

    public AnimImageCustomButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AnimImageCustomButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order: slot 3 (icon_anc) goes to ancIcon and
        // slot 2 (icon_playlist) goes to playlistIcon.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                );
        this.root = (android.widget.FrameLayout) bindings[0];
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
    public long mDirtyFlags = -1L;
}
