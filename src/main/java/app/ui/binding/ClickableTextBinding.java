/*
 * Binds a layout of two LinearLayout buttons and a TextView to a DisconnectDialogFragment model
 * and an int position. Setters store a value, set its bit in dirtyFlags and request a rebind.
 * executeBindings then takes the flags under the lock and updates only the views whose bits are
 * set. The right button's listener calls back into onItemClick, which turns off the model's
 * service type in SettingsStore and dismisses the dialog.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.click.CallbackClickListener;
import musicservice.DisconnectDialogFragment;
import app.support.SettingsStore;

public class ClickableTextBinding extends BottomSheetPlayListBinding implements
        CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewIdMap = null;

    @NonNull
    public final LinearLayout leftButton;

    @NonNull
    public final LinearLayout rightButton;

    @NonNull
    public final TextView titleView;

    // callbacks
    @Nullable
    public final View.OnClickListener clickListener;

    // values
    public long dirtyFlags = -1;

    public ClickableTextBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on the layout putting the left button, right button and title in
        // slots 0, 1 and 2 of this three-slot array.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.leftButton = (LinearLayout) bindings[0];
        this.leftButton.setTag(null);
        this.rightButton = (LinearLayout) bindings[1];
        this.rightButton.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener = new CallbackClickListener(this, 1);
        // Only bit 0x4 attaches the click listener, and only invalidateAll sets that bit, so
        // without this call the right button would never get its listener.
        invalidateAll();
    }

    // marks everything dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // reports whether bindings are pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // applies the pending bindings to the views
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int position = 0;
        // The flags are read and cleared in one locked step. A setter that races with this pass
        // either lands in this snapshot or leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        position = this.position;

        if ((dirtyFlags & 0x4L) != 0) {
            this.rightButton.setOnClickListener(this.clickListener);
        }
        // Mask 0x6 means a position change (0x2) or a full rebind (0x4). A model change alone
        // (0x1) updates no view, because the model is read only when a click arrives.
        if ((dirtyFlags & 0x6L) != 0) {
            // An int passed to setText is looked up as a string resource id, so position must name
            // an existing resource or the lookup throws.
            this.titleView.setText(position);
        }
    }

    @Override
    public final void onItemClick(int index, View v) {
        final DisconnectDialogFragment model = this.model;

        // A null model makes the click do nothing.
        final boolean modelNonNull = model != null;
        if (modelNonNull) {
            SettingsStore.getInstance(model.getContext()).setEnabled(model.serviceType, false);

            model.dismiss();
        }
    }

    @Override
    public void setPosition(int Position) {
        this.position = Position;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable DisconnectDialogFragment Model) {
        this.model = Model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
