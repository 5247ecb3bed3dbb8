/*
 * Binds the mute timer screen. The root LinearLayout and the play button come from tagged slots 0
 * and 1, and the toolbar and minute picker are found by id in slots 2 and 3. The activity is read
 * only when the button is clicked, so no view depends on it. Clicks go through
 * CallbackClickListener to onItemClick, which calls finishWithValue on the current activity.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.mute.SelectMuteTimerActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public class SelectMuteTimerBindingImpl extends SelectMuteTimerBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;
    public final PltButton playButton;
    public final LinearLayout root;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.picker_minute, 3);
    }

    public SelectMuteTimerBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SelectMuteTimerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 3 is the picker and slot 2 the toolbar, passed in the base constructor's
        // picker-then-toolbar order.
        super(bindingComponent, view, 0, (NumberPicker) bindings[3], (PltToolbar) bindings[2]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.playButton = (PltButton) bindings[1];
        this.playButton.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setActivity(SelectMuteTimerActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 1 is recorded but executeBindings tests only bit 2, so a new activity redraws
            // nothing; it takes effect at the next click.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings acts on; it attaches the click listener.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2) != 0) {
            this.playButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int index, android.view.View view) {
        // A click before setActivity, or after it is given null, does nothing.
        SelectMuteTimerActivity activity = this.activity;
        if (activity != null) activity.finishWithValue();
    }
}
