/*
 * Shows a headset picture for a DeviceSession. setItem stores the session, raises dirty bit 1 and
 * requests a rebind, while invalidateAll sets bit 2. executeBindings later snapshots the mask.
 * When either bit is set (mask 3), it reads getImageId from the session and applies it to the
 * ImageView.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceSession;

public class HeadsetPagerBindingImpl extends HeadsetPagerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    public final FrameLayout root;

    public HeadsetPagerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private HeadsetPagerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[1]);
        this.image.setTag(null);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setItem(DeviceSession item) {
        this.item = item;
        synchronized (this) {
            // OR-ing keeps an invalidation still pending from the constructor, so a setItem before
            // the first frame leaves the mask at 3.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Taking the mask and zeroing it under the lock means a setItem arriving during binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int imageId = 0;
        DeviceSession item = this.item;
        // A null session leaves imageId at 0, so setImageResource(0) clears the picture.
        if ((dirtyFlags & 3) != 0 && item != null) {
            imageId = item.getImageId();
        }
        if ((dirtyFlags & 3) != 0) {
            this.image.setImageResource(imageId);
        }
    }
}
