/*
 * Binds a section layout that holds a text label and a RecyclerView. setLoading stores the loading
 * flag and requests a rebind, and executeBindings turns that flag into the label's visibility.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.guide.VideoListFragment;

import com.jalbebex.backbeatcompanion.R;

public class CollapsibleRecyclerBinding extends VideoGuideBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler, 2);
    }
    // views
    public final android.widget.LinearLayout container;
    public final android.widget.TextView label;

    public CollapsibleRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CollapsibleRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slot 2, the recycler, goes to the base class; slots 0 and 1, the container and the
        // label, are kept in this class.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (android.widget.TextView) bindings[1];
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind, and together with loading's 0x4 it makes up the 0xc
                // mask, so the label visibility is set on the first pass even before setLoading is
                // called.
                mDirtyFlags = 0x8L;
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
    public void setFragment(VideoListFragment Fragment) {
    }
    @Override
    public void setTitle(java.lang.String Title) {
    }
    @Override
    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setLoading call made during this
        // pass leaves its bit set for the next rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // loading
        boolean loading = false;
        int colorIntLabel = 0;

        loading = this.mLoading;
        // Example: loading true gives 8, View.GONE, which removes the label from the layout; false
        // gives 0, View.VISIBLE.
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if(loading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read loading ? 8 : 0
                colorIntLabel = ((loading) ? (8) : (0));
        }

        // The label is the only view this method updates; the recycler and the container are not
        // touched.
        if ((dirtyFlags & 0xcL) != 0) {
            this.label.setVisibility(colorIntLabel);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
