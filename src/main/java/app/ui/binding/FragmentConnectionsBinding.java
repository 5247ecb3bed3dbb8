/*
 * Binds the connected-devices fragment layout: it shows or hides the two list headers and asks the
 * user to confirm before pair mode. Nine views are mapped: five found by id go to
 * ConnectedDevicesBinding, and four tagged ones are kept here. setViewModel and setHeaderVisible
 * each store a value and set a dirty bit, and executeBindings applies those bits to the views.
 * Clicks on the pair-mode button come back through onItemClick, which reads the view model current
 * at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings.connections.ConnectionsFragment;
import app.settings.connections.PairModeConfirmation;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.ui.click.CallbackClickListener;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public class FragmentConnectionsBinding extends ConnectedDevicesBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 4 to 8; slots 0 to 3 are the tagged root, the two headers and the
        // button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.current_list, 5);
        sViewsWithIds.put(R.id.previous_list, 6);
        sViewsWithIds.put(R.id.pair_mode_btn, 7);
        sViewsWithIds.put(R.id.progress, 8);
    }

    public final LinearLayout rootLayout;
    public final TextView currentListHeader;
    public final TextView previousListHeader;
    public final PltButton pairModeButton;

    public final View.OnClickListener pairModeClickListener;

    public long mDirtyFlags = -1L;

    public FragmentConnectionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentConnectionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slots 4, 5, 7, 6 and 8 in that order, so a change to the id table
        // must keep these indices in step.
        super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[5],
                (LinearLayout) bindings[7], (LinearLayout) bindings[6], (FrameLayout) bindings[8]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.currentListHeader = (TextView) bindings[1];
        this.currentListHeader.setTag(null);

        this.previousListHeader = (TextView) bindings[2];
        this.previousListHeader.setTag(null);

        this.pairModeButton = (PltButton) bindings[3];
        this.pairModeButton.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners
        pairModeClickListener = new CallbackClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Sets bit 2, which executeBindings does not test, so only the click handler sees the new
     * fragment.
     */
    @Override
    public void setViewModel(ConnectionsFragment variable) {
        this.mViewModel = variable;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 8 is the full-rebind flag; it forces both header updates and attaches the click
            // listener.
            this.mDirtyFlags = 8;
        }

        requestRebind();
    }

    @Override
    public void setHeaderVisible(boolean variable) {
        this.headerVisible = variable;
        synchronized(this) {
            this.mDirtyFlags |= 4;
        }

        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int headerVisibilityInt = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }

        // flag: 4
        final boolean headerVisible = this.headerVisible;
        // Mask 12 covers the header flag 4 and the full flag 8. Example: setHeaderVisible(false)
        // leaves only bit 4, so both headers get GONE, while the listener, guarded by bit 8, is
        // not reattached. With true the value stays 0, which is View.VISIBLE.
        if((dirtyFlags & 12) != 0) {
            // Bits 16 and 32 only record which branch was taken; no later test reads them.
            dirtyFlags |= headerVisible ? 32 : 16;
            if (!headerVisible) {
                headerVisibilityInt = View.GONE;
            }
        }
        if((dirtyFlags & 12) != 0) {
            this.currentListHeader.setVisibility(headerVisibilityInt);
            this.previousListHeader.setVisibility(headerVisibilityInt);
        }
        if((dirtyFlags & 8) != 0) {
            this.pairModeButton.setOnClickListener(this.pairModeClickListener);
        }
    }

    @Override
    public final void onItemClick(int label, View originView) {
        // view model
        ConnectionsFragment viewModel = this.mViewModel;
        // view model != null
        boolean javaLangObjectNull = false;

        javaLangObjectNull = (viewModel) != (null);
        // Without a view model the click does nothing. Otherwise a dialog is shown with title,
        // text, confirm and cancel strings in the theme's accent color, and a PairModeConfirmation
        // built on the fragment is handed to it.
        if (javaLangObjectNull) {
            // ask for confirmation before entering pair mode
            DialogHelper.showDialog(viewModel.getContext(), R.string.connections_pair_prompt_title,
                    R.string.connections_pair_prompt_text, R.string.connections_pair_prompt_confirm, R.string.cancel,
                    ColorUtils.getThemeColor(viewModel.getContext(), R.attr.colorAccent),
                    new PairModeConfirmation(viewModel));
        }
    }

}
