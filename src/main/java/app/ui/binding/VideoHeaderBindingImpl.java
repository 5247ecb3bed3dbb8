/*
 * Binds a header row in the video guide list: a FrameLayout container that is visible only while
 * the row is selected and opens a web guide when clicked. setItem raises bit 1, setSelected bit 2
 * and invalidateAll bit 4. executeBindings sets the container's visibility on mask 6 and attaches
 * the click listener on bit 4. A click goes through CallbackClickListener to onItemClick, which
 * turns the item back into its fragment, reads the device model from its arguments and asks the
 * host activity to show a GuideWebFragment for it.
 */
package app.ui.binding;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.guide.GuideListAdapter;
import app.guide.GuideWebFragment;
import app.guide.VideoListFragment;
import app.headset.ui.BaseHeadsetActivity;
import app.ui.click.CallbackClickListener;

import app.bluetooth.device.Headset;

public class VideoHeaderBindingImpl extends VideoHeaderBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout container;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;
    public final LinearLayout root;

    public VideoHeaderBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The base class takes no view fields, so super runs first and the views are looked up
        // afterwards.
        super(bindingComponent, view, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.container = (FrameLayout) bindings[1];
        this.container.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setItem(GuideListAdapter.GuideListListener item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 drives no view; the item is only read when the container is clicked.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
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
            // Bit 4 is also part of mask 6, so a full rebind sets both the visibility and the
            // listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean selected = this.selected;
        int visibility = 0;
        if ((dirtyFlags & 6) != 0) {
            if ((dirtyFlags & 6) != 0) {
                if (selected) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // Selected shows the container with VISIBLE (0); unselected uses GONE (8), so it takes
            // no space. For example, setSelected(false) sets bit 2, mask 6 matches, and the
            // container gets 8.
            if (selected) {
                visibility = 0;
            } else {
                visibility = 8;
            }
        }
        if ((dirtyFlags & 6) != 0) {
            this.container.setVisibility(visibility);
        }
        if ((dirtyFlags & 4) != 0) {
            this.container.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int index, android.view.View view) {
        GuideListAdapter.GuideListListener item = this.item;
        if (item != null) {
            // The item must be a VideoListFragment whose arguments hold a Headset.DeviceModel
            // under "type", and its activity must be a BaseHeadsetActivity. Otherwise a cast
            // throws ClassCastException, and a missing arguments Bundle throws
            // NullPointerException.
            Fragment fragment = (VideoListFragment) item;
            Bundle arguments = fragment.getArguments();

            Headset.DeviceModel model = (Headset.DeviceModel) arguments.getSerializable("type");
            // The new guide fragment is built for the same device model and handed to the host
            // activity's showFragment.
            GuideWebFragment webGuideFrag = GuideWebFragment.newInstance(model);
            ((BaseHeadsetActivity) fragment.getActivity()).showFragment(webGuideFrag, true);
        }
    }
}
