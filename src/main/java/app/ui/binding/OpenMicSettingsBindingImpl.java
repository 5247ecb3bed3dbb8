/*
 * Binds the open-mic settings layout. The enabled flag shows or hides openMicLayout, and a full
 * invalidation gives the two OpenMicRadioView options their fixed PlaybackState values, Pause for
 * the first and Play for the second. setEnabled sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes both bits under the lock and updates only the parts those bits cover. The
 * switch is found by R.id.enabled_switch and the other views by position.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;
import com.jalbebex.backbeatcompanion.ui.headset.settings.openmic.OpenMicRadioView;

public class OpenMicSettingsBindingImpl extends OpenMicBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.enabled_switch, 4);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout openMicLayout;

    public OpenMicSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OpenMicSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three casts must follow the OpenMicBinding constructor order: switch, first radio,
        // second radio.
        super(bindingComponent, root, 0
            , (PltSwitch) bindings[4]
            , (OpenMicRadioView) bindings[2]
            , (OpenMicRadioView) bindings[3]
            );
        this.firstRadio.setTag(null);
        this.openMicLayout = (LinearLayout) bindings[1];
        this.openMicLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondRadio.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and is the only bit that sets the radio values.
                // They are therefore applied on the first pass and after each invalidateAll, never
                // on a setEnabled call alone.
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
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int openMicLayoutVisibility = 0;
        boolean enabled = false;

        // enabled is read whatever the flags are, but it is used only when 0x1 or 0x2 is set.
        enabled = this.mEnabled;
        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (enabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: setEnabled(false) leaves flags 0x1, so openMicLayout becomes GONE while the
            // radios keep their values because 0x2 is clear.
            openMicLayoutVisibility = enabled ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.openMicLayout.setVisibility(openMicLayoutVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstRadio.setPrvValue(Headset.PlaybackState.Pause);
            this.secondRadio.setPrvValue(Headset.PlaybackState.Play);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
