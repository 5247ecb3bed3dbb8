/*
 * Binds the user guide tour page. The animated image, found by its id, is handed to the base
 * class, and the root layout is kept as imageLayout. Since there are no variables, executeBindings
 * only clears the dirty flags, so hasPendingBindings is true from construction until the first
 * binding pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.animation.UserGuideAnimatedImage;

/**
 * Binding for the user guide tour page, holding only the animated image. It has no variables.
 */
public class UserGuideImageBinding extends UserGuideBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // R.id.image goes to slot 1, so mapBindings needs two slots: the root layout at 0 and the
        // image at 1.
        sViewsWithIds.put(R.id.image, 1);
    }
    // views
    @NonNull
    public final LinearLayout imageLayout;

    public UserGuideImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UserGuideImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (UserGuideAnimatedImage) bindings[1]
            );
        this.imageLayout = (LinearLayout) bindings[0];
        this.imageLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This bit only makes hasPendingBindings report work; no binding step reads it.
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
        // With no variables there is nothing to copy, so clearing the flags ends any pending
        // rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
