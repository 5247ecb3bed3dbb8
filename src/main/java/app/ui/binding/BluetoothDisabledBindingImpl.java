/*
 * Binds the Bluetooth-disabled screen's layout. It maps the inflated views into slots, wires the
 * action button to a CallbackClickListener, and forwards a click to the bound activity's
 * onActionButtonClick. Dirty bits in mDirtyFlags decide what executeBindings does. Only the
 * full-rebind bit attaches the listener, so setting the activity changes no view; the activity is
 * read only when a click arrives.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.BluetoothDisabledActivity;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import app.ui.click.CallbackClickListener;

public class BluetoothDisabledBindingImpl extends BluetoothDisabledBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the logo's view id to slot 2 of the bindings array, so mapBindings finds that untagged
     * view by its id.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.plt_logo, 2);
    }
    public final LinearLayout root;
    public final View.OnClickListener backClickListener;
    /**
     * Bit 0x1 marks a new activity and bit 0x2 a full rebind. Starting at -1 sets every bit until
     * the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public BluetoothDisabledBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root, 1 the action button, 2 the logo.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BluetoothDisabledBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (PltButton) bindings[1]
            , (ImageView) bindings[2]
            );
        this.actionButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        View rootView = root;
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Id 1 is the position handed back to onItemClick, which ignores it because this screen
        // has one clickable view.
        this.backClickListener = new CallbackClickListener(this, 1);
        // Runs after the listener field is assigned, because the queued rebind attaches
        // backClickListener.
        invalidateAll();
    }
    @Override
    public void setActivity(BluetoothDisabledActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so a setter that runs during the
            // rebind leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.backClickListener);
        }
    }
    @Override
    public final void onItemClick(int position, View v) {
        boolean activityNotNull = false;
        BluetoothDisabledActivity activity = this.activity;
        activityNotNull = (activity != null);
        // A click before setActivity, or after the activity is set to null, does nothing.
        if (activityNotNull) {
            activity.onActionButtonClick();
        }
    }
}
