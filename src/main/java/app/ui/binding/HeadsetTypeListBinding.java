/*
 * Fills the headset picker's scroll list with one row for each DeviceModel constant, and keeps
 * every row's listener set to the current selectedHeadset. A full rebind (bit 0x2, which the
 * constructor sets through invalidateAll) removes the old rows and inflates new ones in enum
 * order. The rows list keeps the row bindings, so a later setSelectedHeadset (bit 0x1) only passes
 * the listener on without rebuilding anything. The listener pass's mask 0x3 covers both bits, so
 * freshly built rows get the listener too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.device.Headset;
import app.headset.ui.widget.StateListener;
import app.model.DeviceSession;

/**
 * Binding for fragment_pair_select_headset: one list_item_headset_type row per product, each
 * named and pictured as a stored headset of that product is, and each telling the selected-headset
 * listener of a tap. Bits: 0x1 selectedHeadset, 0x2 full rebind (the rows are built then).
 */
public class HeadsetTypeListBinding extends PairSelectHeadsetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ScrollView mboundView0;
    /**
     * Holds the current row bindings in the same order as the views in listLayout. Only
     * executeBindings changes it.
     */
    public final List<HeadsetTypeItemBinding> rows = new ArrayList<>();

    public HeadsetTypeListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root scroll view and the list layout inside it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HeadsetTypeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            );
        this.listLayout.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Narrows the all-ones initial flags to 0x2, so the first pass builds the rows and then
        // hands them the listener.
        invalidateAll();
    }

    @Override
    public void setSelectedHeadset(@Nullable StateListener SelectedHeadset) {
        // Bit 0x1 leads only to the listener pass, so setting a new listener does not inflate the
        // rows again.
        this.selectedHeadset = SelectedHeadset;
        synchronized(this) {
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
                // Replaces the flags, because 0x2 already triggers both the rebuild and the
                // listener pass.
                mDirtyFlags = 0x2L;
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
        if ((dirtyFlags & 0x2L) != 0) {
            LayoutInflater inflater = LayoutInflater.from(this.listLayout.getContext());
            // Removing the views and clearing the list together keeps the two matched. Left
            // uncleared, the old rows would still receive setState.
            this.listLayout.removeAllViews();
            rows.clear();
            for (Headset.DeviceModel product : Headset.DeviceModel.values()) {
                // attachToRoot true adds each row to listLayout as it is inflated, so the view
                // order follows the enum order.
                HeadsetTypeItemBinding row = DataBindingUtil.inflate(inflater, R.layout.list_item_headset_type,
                        this.listLayout, true, DataBindingUtil.getDefaultComponent());
                // A throwaway session with only its model and color codes set is enough to look up
                // the name and image resources a stored headset of this product would get.
                DeviceSession session = new DeviceSession();
                session.modelCode = product.toBytes();
                // The color code is the same '0' for every product, so each row looks up its image
                // for that one color.
                session.colorCode = '0';
                row.setProduct(product);
                row.setText(this.listLayout.getResources().getString(session.getModelNameId()));
                // An image id of 0 means there is no image resource, and the row gets a null
                // drawable instead of a lookup that would throw.
                row.setImage(session.getImageId() != 0 ? this.listLayout.getContext().getDrawable(session.getImageId()) : null);
                rows.add(row);
            }
        }
        // For example, after setSelectedHeadset alone the flags are 0x1. 0x1 & 0x2 = 0, so the
        // rows are kept, and 0x1 & 0x3 is non-zero, so each row gets the new listener.
        if ((dirtyFlags & 0x3L) != 0) {
            for (HeadsetTypeItemBinding row : rows) {
                // Every row gets the same listener instance, and a null listener is passed on as
                // null.
                row.setState(selectedHeadset);
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
