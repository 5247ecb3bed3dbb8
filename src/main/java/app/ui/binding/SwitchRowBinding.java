/*
 * Binds a row made of a label, a PltSwitch and an extra view inside a FrameLayout, driven by the
 * inherited fields checked, enabled and item. setChecked sets bit 0x1, setEnabled bit 0x4, and
 * invalidateAll sets 0x8. executeBindings clears the flags under the lock, then updates each view
 * only when its mask matches, and a click on the root is passed back through onItemClick to the
 * current item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import app.widgets.CompactRowView;

public class SwitchRowBinding extends SwitchItemBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final View mboundView3;
    // view listeners
    public final android.view.View.OnClickListener mCallback1;
    // variables
    public long mDirtyFlags = -1L;

    public SwitchRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * No id table is used, so all four views come from layout tags: 0 is the root, 1 the label, 2
     * the switch and 3 the extra view.
     */
    private SwitchRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.jalbebex.backbeatcompanion.ui.common.PltSwitch) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.label.setTag(null);
        this.switchView.setTag(null);
        root.setTag(androidx.databinding.library.baseAdapters.R.id.dataBinding, this);
        // listeners
        mCallback1 = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setChecked(boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = this.checked;
        CompactRowView row = this.item;
        int rowNameRes = 0;
        boolean enabled = this.enabled;
        int boundView3Visibility = 0;

        // Example: setChecked(true) alone leaves 0x1, so 0x1 & 0x9 is nonzero and the visibility
        // is recomputed, while 0x1 & 0xc is 0 and the switch is left alone.
        if ((dirtyFlags & 0x9L) != 0) {

                if (checked) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }


            // a checked row hides the view but keeps its space
            boundView3Visibility = ((checked) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // The label text is read from item on bit 0x2 or a full rebind; a null item leaves
        // rowNameRes at 0.
        if ((dirtyFlags & 0xaL) != 0) {

                if (row != null) {
                    rowNameRes = row.getNameRes();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView3.setVisibility(boundView3Visibility);
        }
        // Only the full-rebind bit sets the click listener; the item is read when the click
        // arrives, so a new item needs no listener change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.label.setText(rowNameRes);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The isChecked comparison skips setChecked when the switch already shows the value.
            CompoundButton toggle = this.switchView;
            if (toggle.isChecked() != enabled) {
                toggle.setChecked(enabled);
            }
        }
    }
    /**
     * The callback id 1 given in the constructor is not checked here because this is the only
     * listener.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        CompactRowView row = this.item;

        // A click before an item is set does nothing.
        if (row != null) {

            row.reset();
        }
    }
}
