/*
 * Concrete binding for the bottom sheet. It attaches a CallbackClickListener to the close
 * container. On a click it turns the setting off through SettingsStore, using the view model's
 * context, and dismisses the dialog fragment. mDirtyFlags uses bit 0x1 for a new view model and
 * 0x2 for a full rebind, and only 0x2 reaches a view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.support.SettingsStore;
import app.ui.click.CallbackClickListener;
import app.ui.headset.HeadsetDialogFragment;

public class BottomSheetFmhBindingImpl extends BottomSheetFmhBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; both slots come from binding tags in the layout.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout root;
    public final LinearLayout closeContainer;
    public final View.OnClickListener closeClickListener;
    public long mDirtyFlags = -1L;

    public BottomSheetFmhBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 is the root, 1 the close container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BottomSheetFmhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.closeContainer = (LinearLayout) bindings[1];
        this.closeContainer.setTag(null);
        View rootView = root;
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Built before invalidateAll, so the first executeBindings has a listener to attach.
        this.closeClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void setViewModel(HeadsetDialogFragment viewModel) {
        this.viewModel = viewModel;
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
                // This is an assignment, not an OR, so a pending 0x1 bit is dropped;
                // executeBindings tests only 0x2.
                mDirtyFlags = 0x2L;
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
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeContainer.setOnClickListener(this.closeClickListener);
        }
    }
    @Override
    public final void onItemClick(int position, View v) {
        boolean viewModelNotNull = false;
        HeadsetDialogFragment viewModel = this.viewModel;
        viewModelNotNull = (viewModel != null);
        // Without a view model the click is ignored and the setting stays as it was.
        if (viewModelNotNull) {
            // The disabled setting is stored before the sheet is dismissed, so it remains after
            // the dialog goes away.
            SettingsStore.getInstance(viewModel.getContext()).setFmhEnabled(false);
            viewModel.dismiss();
        }
    }
}
