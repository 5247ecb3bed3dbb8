/*
 * Binds one row of a headset scan list. The name of the first DeviceSession goes into nameView,
 * and checkView is shown only when the first and second sessions have equal addresses. Each setter
 * stores its value, ORs in its dirty bit (0x1 first, 0x2 second) and requests a rebind, while
 * invalidateAll sets 0x4. executeBindings then takes and clears the bits under the object lock and
 * updates only the views whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceSession;

public class HeadsetScanItemBindingImpl extends HeadsetItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ImageView checkView;
    @NonNull
    public final TextView nameView;

    public HeadsetScanItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HeadsetScanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Slot positions come from the layout: 0 is the root LinearLayout, 1 the name text and 2
        // the check image.
        this.checkView = (ImageView) bindings[2];
        this.checkView.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. It is part of both the 0x5 and 0x7 masks in
                // executeBindings, so the first pass refreshes every view.
                mDirtyFlags = 0x4L;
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
    public void setFirst(DeviceSession First) {
        this.mFirst = First;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with this variable's id, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    @Override
    public void setSecond(DeviceSession Second) {
        this.mSecond = Second;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter running during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.DeviceSession first = this.mFirst;
        app.model.DeviceSession second = this.mSecond;
        int checkViewVisibility = 0;
        java.lang.String firstName = null;

        // Mask 0x7 covers first, second and full invalidation, because the check mark depends on
        // both sessions.
        if ((dirtyFlags & 0x7L) != 0) {
            java.lang.String firstAddress = null;
            if (first != null) {
                // read first.address
                firstAddress = first.address;
            }
            java.lang.String secondAddress = second != null ? second.address : null;
            boolean firstAddressEqualsSecondAddress = false;
            // If first or its address is null the match stays false. A non-null address compared
            // against a null second address also gives false, so checkView ends GONE in both
            // cases.
            if (firstAddress != null) {
                // read first.address.equals(second.address)
                firstAddressEqualsSecondAddress = firstAddress.equals(secondAddress);
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (firstAddressEqualsSecondAddress) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            checkViewVisibility = firstAddressEqualsSecondAddress ? View.VISIBLE : View.GONE;
            // The name depends only on first. For example, setSecond alone leaves flags 0x2, which
            // passes the 0x7 test but not 0x5, so nameView is left untouched.
            if ((dirtyFlags & 0x5L) != 0 && first != null) {
                // read first.name
                firstName = first.name;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, firstName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.checkView.setVisibility(checkViewVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
