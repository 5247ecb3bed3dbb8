/*
 * Binds a layout holding two battery radio views and gives each a fixed BatteryMode. With no
 * variables, the only dirty bit is 0x1, set by invalidateAll, and executeBindings writes both
 * modes when it is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.battery.BatteryMode;

import com.jalbebex.backbeatcompanion.ui.headset.settings.battery.BatteryRadioView;

public class HeadsetBatteryBinding extends BatteryModeBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = null;
    // views
    public final LinearLayout mboundView0;

    public HeadsetBatteryBinding(DataBindingComponent bindingComponent, View root) {
        // Three tagged slots: 0 is the root layout, 1 and 2 the radio views handed to the
        // superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private HeadsetBatteryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (BatteryRadioView) bindings[1], (BatteryRadioView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.batteryRadioOne.setTag(null);
        this.batteryRadioTwo.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nothing but invalidateAll sets a bit here, so the modes are rewritten only after
                // a full invalidation.
                mDirtyFlags = 0x1L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Radio one gets BatteryLevel and radio two ListenTime; the values are constants, so
            // no other bit is needed.
            this.batteryRadioOne.setPrvValue(BatteryMode.BatteryLevel);
            this.batteryRadioTwo.setPrvValue(BatteryMode.ListenTime);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
