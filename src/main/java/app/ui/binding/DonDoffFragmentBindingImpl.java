/*
 * Concrete binding for the DonDoff settings fragment: it shows or hides layoutTwo from the enabled
 * flag, and on a full rebind it gives the two radio views fixed button functions. setEnabled
 * updates the field, sets a dirty bit and requests a rebind; executeBindings then applies the
 * pending changes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset.ButtonFunction;

import com.jalbebex.backbeatcompanion.R;

public class DonDoffFragmentBindingImpl extends DonDoffFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.enabled_switch, 4);
    }
    // views
    public final android.widget.LinearLayout layoutOne;
    public final android.widget.LinearLayout layoutTwo;

    public DonDoffFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DonDoffFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is enabled_switch, found by id; slots 2 and 3 are the don and doff radio views,
        // slot 0 is the root layout and slot 1 is layoutTwo.
        super(bindingComponent, root, 0
                , (com.jalbebex.backbeatcompanion.ui.common.PltSwitch) bindings[4]
                , (com.jalbebex.backbeatcompanion.ui.headset.settings.dondoff.DonDoffRadioView) bindings[2]
                , (com.jalbebex.backbeatcompanion.ui.headset.settings.dondoff.DonDoffRadioView) bindings[3]
                );
        this.layoutOne = (android.widget.LinearLayout) bindings[0];
        this.layoutOne.setTag(null);
        this.layoutTwo = (android.widget.LinearLayout) bindings[1];
        this.layoutTwo.setTag(null);
        this.donRadio.setTag(null);
        this.doffRadio.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, so the first pass both sets layoutTwo's visibility
                // and assigns the radio values.
                mDirtyFlags = 0x2L;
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
    public void setEnabled(boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // If setEnabled sets bits after this snapshot, they stay in mDirtyFlags for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // enabled
        boolean enabled = false;
        int colorIntLayout = 0;

        enabled = this.enabled;
        // Example: enabled true gives 0, View.VISIBLE, so layoutTwo is shown; false gives 8,
        // View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if(enabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read enabled ? 0 : 8
                colorIntLayout = ((enabled) ? (0) : (8));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutTwo.setVisibility(colorIntLayout);
        }
        // Only a full rebind (0x2) sets the radio values, so setEnabled alone never resets them.
        // donRadio gets MuteMic and doffRadio gets CallTransfer.
        if ((dirtyFlags & 0x2L) != 0) {
            this.donRadio.setPrvValue(ButtonFunction.MuteMic);
            this.doffRadio.setPrvValue(ButtonFunction.CallTransfer);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
