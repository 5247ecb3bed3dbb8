/*
 * Keeps a device list row in step with its variables. Each setter stores a value, sets its own
 * dirty bit under the lock, notifies observers and asks for a rebind. executeBindings later takes
 * and clears the bits and touches only the views whose bits are set. Clicks on the row come back
 * through onItemClick, which hands the current product to the state listener.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset.DeviceModel;
import app.ui.click.CallbackClickListener;
import app.headset.ui.widget.StateListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DeviceItemBinding2 extends HeadsetTypeItemBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    // views
    public final LinearLayout container;
    public final TextView titleText;
    // listeners
    public final View.OnClickListener mListener;

    public DeviceItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots from the row's tags: 0 is the container, 1 the icon passed
        // to the superclass, 2 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private DeviceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (ImageView) bindings[1]
            );
        this.iconView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        mListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setState(StateListener State) {
        this.mState = State;
        synchronized(this) {
            // State has no view of its own in executeBindings; it is read only when the row is
            // clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x10 is part of every mask in
                // executeBindings, so the next pass rewrites all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setImage(Drawable Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setProduct(DeviceModel Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside the lock means a setter that runs during binding
            // sets its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Text = mText;
        Drawable Image = mImage;
        // Each mask pairs a variable's bit with the full-refresh bit 0x10: after only setText the
        // flags are 0x2, so 0x14 misses and the icon is skipped while 0x12 matches and the title
        // is updated.
        if ((dirtyFlags & 0x14L) != 0) {
            this.iconView.setImageDrawable(Image);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener object never changes, so it is attached only on a full refresh.
            this.container.setOnClickListener(mListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, Text);
        }
    }

    @Override
    public final void onItemClick(int callbackId, View p0) {
        // Both fields are read at click time; a null product is still passed on, and nothing
        // happens while no state listener is set.
        StateListener state = mState;
        DeviceModel product = mProduct;
        if (state != null) {
            state.onStateEvent(product);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
