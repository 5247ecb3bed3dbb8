/*
 * Binds one found headset to its row in the scan list: its name text and the row's selected state.
 * Each setter stores its value, ORs in its bit under the lock and requests a rebind.
 * executeBindings takes and clears the flags, then updates only the views whose masks match. Bit
 * 0x4 from invalidateAll falls inside both masks, so it refreshes both views. The icon view is
 * only mapped, never bound here.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.model.DeviceSession;

/**
 * Row of the pairing scan list: the found headset's name, and the row marked selected. Bits: 0x1
 * item, 0x2 selected, 0x4 full rebind.
 */
public class DeviceItemBinding extends HeadsetScanListItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final TextView nameView;

    public DeviceItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the row layout, the icon and the name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        // Clears the mapping tag now that the view is held in a field.
        this.scanIcon.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Stores the item before marking it dirty, so the pass that the rebind request triggers reads
     * the new item.
     */
    @Override
    public void setItem(@Nullable DeviceSession Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Sets only bit 0x2, so a change of selection leaves the name text untouched.
     */
    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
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
                // Bit 0x4 alone is enough, because both masks in executeBindings include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The item is read outside the lock. If setItem runs during this pass, it sets its bit
        // again, and another pass follows.
        DeviceSession item = this.item;
        // Mask 0x5 covers a new item or a full rebind. For example, after setSelected alone the
        // flags are 0x2, and 0x2 & 0x5 = 0, so the text is left alone. A null item clears the
        // text.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, item != null ? item.name : null);
        }
        // Mask 0x6 covers a new selection or a full rebind. After setItem alone the flags are 0x1,
        // and 0x1 & 0x6 = 0, so the selected state is not touched.
        if ((dirtyFlags & 0x6L) != 0) {
            // Setting the view's selected state lets any state-list drawables on the row show the
            // choice.
            this.mboundView0.setSelected(selected);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
