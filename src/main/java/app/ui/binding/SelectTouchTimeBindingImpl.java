/*
 * Concrete binding for the touch-time picker screen. It maps the root panel, confirm button,
 * toolbar and both pickers into a five-slot array, then wires the confirm button to a callback
 * listener with id 1. A click reaches onItemClick, which asks the current activity to finish with
 * its result. The activity variable is read only then, so setActivity changes no views.
 * executeBindings attaches the listener after the full invalidation the constructor requests.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.headset.settings.touchcontrol.SelectTouchControlTimeActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

import app.ui.click.CallbackClickListener;

public class SelectTouchTimeBindingImpl extends SelectTouchTimeBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar and pickers are found by id in slots 2 to 4. Slot 0, the root panel, and
        // slot 1, the confirm button, are resolved by mapBindings from the layout itself.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.picker_hour, 3);
        sViewsWithIds.put(R.id.picker_minute, 4);
    }

    // views
    @NonNull
    public final LinearLayout hourPanel;
    @NonNull
    public final PltButton confirmButton;
    // listeners
    @Nullable
    public final View.OnClickListener confirmClickListener;
    /**
     * Bit 0x01 follows setActivity and bit 0x02 a full invalidation. The initial -1 reports a
     * pending rebind until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public SelectTouchTimeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SelectTouchTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the hour picker and slot 4 the minute picker, matching the id table above.
        super(bindingComponent, root, 0
                , (NumberPicker) bindings[3]
                , (NumberPicker) bindings[4]
                , (PltToolbar) bindings[2]
        );
        this.hourPanel = (LinearLayout) bindings[0];
        this.hourPanel.setTag(null);
        this.confirmButton = (PltButton) bindings[1];
        this.confirmButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        confirmClickListener = new CallbackClickListener(this, 1);
        // Sets bit 0x02, so the first executeBindings attaches the confirm listener.
        invalidateAll();
    }

    /**
     * Sets the activity.
     *
     * @param activity the activity to use as variable activity in the binding.
     */
    @Override
    public void setActivity(@Nullable SelectTouchControlTimeActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // executeBindings never tests bit 0x01, so this only records the change and requests a
            // rebind; the new activity is used on the next click.
            mDirtyFlags |= 0x01L;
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
            mDirtyFlags = 0x02L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, flags of 0x03 after construction plus setActivity attach the listener,
        // while 0x01 alone leaves the button as it is.
        if ((dirtyFlags & 0x02L) != 0L) {
            confirmButton.setOnClickListener(confirmClickListener);
        }
    }

    @Override
    public final void onItemClick(int item, View view) {
        // activity
        final SelectTouchControlTimeActivity androidActivity = activity;
        // activity != null
        final boolean androidActivityJavaLangObjectNull = (androidActivity != null);
        // Without an activity the click does nothing. The item id is not checked because only one
        // listener exists.
        if (androidActivityJavaLangObjectNull) {
            androidActivity.finishWithResult();
        }
    }

}
