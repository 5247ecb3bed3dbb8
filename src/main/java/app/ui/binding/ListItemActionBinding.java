/*
 * Binds a drawer list row: a label showing a HeadsetItemView's name resource, a divider whose
 * visibility follows the selected flag, and a frame whose click calls the item's notifyListener.
 * Each setter stores its value, sets its dirty bit under the object lock, notifies property
 * listeners and requests a rebind. executeBindings snapshots and clears the bits, then updates
 * only the views whose bits are set. Bit 0x1 is selected, 0x2 is item and 0x4 is the full refresh
 * set by invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import app.widgets.HeadsetItemView;

public class ListItemActionBinding extends DrawerItemBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final FrameLayout frameLayout;
    public final View divider;
    // variables

    @Override
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized (this) {
            // Setting the bit while holding the lock keeps it from being lost if executeBindings
            // is clearing the flags at the same moment.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setItem(HeadsetItemView Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    // listeners
    public final View.OnClickListener clickListener;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public ListItemActionBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped: the frame in 0, the label in 1 (handed to the parent) and the
        // divider in 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.label.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The listener is built with this binding and source id 1; onItemClick has a single
        // action, so it does not branch on the id.
        this.clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // leaves its bit set for the next pass instead of having it dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean selected = this.selected;
        HeadsetItemView item = this.item;
        int labelItemNameRes = 0;
        int dividerVisibility = 0x0;
        // 0x5 is the selected bit plus the full-refresh bit. After only setSelected(true) the
        // flags are 0x1, so this test passes and the divider becomes INVISIBLE, while the 0x6 test
        // fails and the label is left alone.
        if ((dirtyFlags & 0x5L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {
                if (selected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            dividerVisibility = ((selected) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if (item != null) {
                labelItemNameRes = item.getNameRes();
            }
        }
        // The click listener is fixed for the binding's lifetime, so it is attached only on a full
        // refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.frameLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.label.setText(labelItemNameRes);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        HeadsetItemView item = this.item;
        // A click that arrives before setItem, or after the item is set to null, does nothing.
        if (item != null) {

            item.notifyListener();
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
