/*
 * Binds a tile settings row. A switch, a title, a subtitle, a status line and an action button are
 * driven by four booleans and a TileFragment. Each setter sets its own dirty bit and requests a
 * rebind, and executeBindings updates only the views those bits reach. The action button's click
 * goes through a CallbackClickListener to onItemClick, which either launches the tile app or opens
 * the store.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;

import app.ui.click.CallbackClickListener;
import app.ui.settings.tile.TileFragment;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TileSwitchBinding extends TileBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks viewModel, 0x2 enabledA, 0x4 enabledB, 0x8 checkedA, 0x10 checkedB and 0x20 a
     * full invalidation. Bits 0x400 and 0x800 are set inside executeBindings from enabledA.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final PltButton actionButton;
    public final View.OnClickListener actionClickListener;

    public TileSwitchBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots. Slot 1 is the switch given to the parent, and the other
        // slots are the views bound here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TileSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] localBinds) {
        super(bindingComponent, root, 0
            , (PltSwitch) localBinds[1]
            );
        this.rootLayout = (LinearLayout) localBinds[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) localBinds[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) localBinds[3];
        this.subtitleView.setTag(null);
        this.statusView = (TextView) localBinds[4];
        this.statusView.setTag(null);
        this.actionButton = (PltButton) localBinds[5];
        this.actionButton.setTag(null);
        this.tileSwitch.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.actionClickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setViewModel(TileFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setEnabledB(boolean connected) {
        // This sets the enabledB field and bit 0x4, whatever the parameter is called.
        this.enabledB = connected;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setCheckedA(boolean active) {
        this.checkedA = active;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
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
                // 0x20 appears in every mask below, so a full invalidation refreshes every view.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setCheckedB(boolean launched) {
        this.checkedB = launched;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setEnabledA(boolean checked) {
        this.enabledA = checked;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checked = this.enabledA;
        boolean connected = this.enabledB;
        boolean active = this.checkedA;
        boolean launched = this.checkedB;
        java.lang.String isLaunchedString = null;
        int statusVis = 0;
        int titleVis = 0;
        boolean showSubtitle = false;
        int subtitleVis = 0;

        if ((dirtyFlags & 0x26L) != 0) {
                // The 0x800 branch bit is set only when enabledA is true. It is what lets the
                // subtitle check below run.
                dirtyFlags |= checked ? 0x800L : 0x400L;
                if ((dirtyFlags & 0x22L) != 0) {
                    // The status line is hidden while enabledA is true and shown while it is
                    // false.
                    statusVis = checked ? View.GONE : View.VISIBLE;
                }
        }
        // The title is hidden when enabledB is false and otherwise keeps the default value 0,
        // which equals View.VISIBLE.
        if ((dirtyFlags & 0x24L) != 0 && !connected) {
                titleVis = View.GONE;
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // The button reads tile_launch when checkedB is true and tile_get when it is
                // false.
                isLaunchedString = (launched) ? (actionButton.getResources().getString(R.string.tile_launch)) : (actionButton.getResources().getString(R.string.tile_get));
        }
        if ((dirtyFlags & 0x800L) != 0) {
                showSubtitle = !connected;
        }
        if ((dirtyFlags & 0x26L) != 0) {
                // the subtitle shows only while checked and not connected
                if (!checked) {
                    showSubtitle = false;
                }
                // For example, enabledA true with enabledB false shows the subtitle, while
                // enabledA true with enabledB true hides it.
                subtitleVis = showSubtitle ? View.VISIBLE : View.GONE;
        }
        // The button is enabled only when enabledB and checkedA are both true. For example,
        // enabledB true with checkedA false disables it.
        boolean actionEnabled = (dirtyFlags & 0x2cL) != 0 ? (connected ? active : false) : false;
        if ((dirtyFlags & 0x24L) != 0) {
            this.titleView.setVisibility(titleVis);
            // The switch is enabled or disabled by the same enabledB value that controls the
            // title.
            this.tileSwitch.setEnabled(connected);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            this.subtitleView.setVisibility(subtitleVis);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.statusView.setVisibility(statusVis);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, isLaunchedString);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            this.actionButton.setEnabled(actionEnabled);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.actionButton.setOnClickListener(actionClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // The view model is read at click time, so a click with no view model does nothing. The
        // installed check decides between launching the app and opening the store.
        TileFragment viewModel = this.viewModel;
        if (viewModel != null) {
            if (viewModel.isTileInstalled()) {
                viewModel.launchTileApp();
            }
            else {
                viewModel.openTileStore();
            }
        }
    }
}
