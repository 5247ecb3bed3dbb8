/*
 * Concrete timer binding that wires two buttons to the bound SetTimerActivity: click id 1 calls
 * resetDefaults and id 2 calls save. The pickers and the toolbar are found by view id and handed
 * to the base class. mDirtyFlags bit 0x1 marks a new activity and 0x2 a full rebind, and only 0x2
 * attaches the listeners. The activity is read when a click arrives.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.SetTimerActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

import app.ui.click.CallbackClickListener;

public class SetTimerBindingImpl extends SetTimerBaseBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Untagged views and their slots: toolbar 3, hour 4, minute 5, second 6. The constructor
        // casts those slots to match.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.picker_hour, 4);
        sViewsWithIds.put(R.id.picker_minute, 5);
        sViewsWithIds.put(R.id.picker_second, 6);
    }
    public final LinearLayout root;
    public final PltButton increaseButton;
    public final PltButton saveButton;
    public final View.OnClickListener saveClickListener;
    public final View.OnClickListener increaseClickListener;
    public long mDirtyFlags = -1L;

    public SetTimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 root, 1 and 2 the two buttons, 3 to 6 as mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SetTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NumberPicker) bindings[4]
            , (NumberPicker) bindings[5]
            , (NumberPicker) bindings[6]
            , (PltToolbar) bindings[3]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // The field named increaseButton gets the listener with click id 1, which calls
        // resetDefaults.
        this.increaseButton = (PltButton) bindings[1];
        this.increaseButton.setTag(null);
        this.saveButton = (PltButton) bindings[2];
        this.saveButton.setTag(null);
        View rootView = root;
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Ids 1 and 2 must match the cases in onItemClick; any other id falls through the switch
        // and does nothing.
        this.saveClickListener = new CallbackClickListener(this, 2);
        this.increaseClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void setActivity(SetTimerActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags, so a pending 0x1 is dropped; executeBindings never tests
                // that bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setter that runs during the rebind set its bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached only on a full rebind; later setActivity calls leave them in
            // place.
            this.increaseButton.setOnClickListener(this.increaseClickListener);
            this.saveButton.setOnClickListener(this.saveClickListener);
        }
    }
    @Override
    public final void onItemClick(int position, View v) {
        switch(position) {
            case 1: {
                boolean activityNotNull = false;
                SetTimerActivity activity = this.activity;
                activityNotNull = (activity != null);
                // A click before setActivity is ignored.
                if (activityNotNull) {
                    activity.resetDefaults();
                }
                break;
            }
            case 2: {
                boolean activityNotNull = false;
                SetTimerActivity activity = this.activity;
                activityNotNull = (activity != null);
                if (activityNotNull) {
                    activity.save();
                }
                break;
            }
        }
    }
}
