/*
 * Binds a layout made of a root LinearLayout and two WidebandRadioView children. It has no bound
 * variables, so the single dirty bit is set only by invalidateAll. On each full pass the two
 * radios receive fixed values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.headset.settings.wideband.WidebandRadioView;

public class WidebandRadioBinding extends WidebandBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Only bit 0x1 is ever set, and invalidateAll sets it during construction.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public WidebandRadioBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: the root LinearLayout in slot 0 and the two radio views
        // in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WidebandRadioBinding(DataBindingComponent bindingComponent, View root, Object[] localBinds) {
        // The parent receives slot 2 first and slot 1 second, and this order decides which slot
        // becomes leftRadio and which becomes rightRadio.
        super(bindingComponent, root, 0
            , (WidebandRadioView) localBinds[2]
            , (WidebandRadioView) localBinds[1]
            );
        this.rootLayout = (LinearLayout) localBinds[0];
        this.rootLayout.setTag(null);
        this.leftRadio.setTag(null);
        this.rightRadio.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // leftRadio always receives false and rightRadio always receives true. These are
        // constants, so they are pushed only on a full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            this.leftRadio.setPrvValue(Boolean.valueOf(false));
            this.rightRadio.setPrvValue(Boolean.valueOf(true));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules the pass in which executeBindings reads and clears the 0x1 bit.
        requestRebind();
    }
}
