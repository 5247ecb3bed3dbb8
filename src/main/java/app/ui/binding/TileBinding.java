/*
 * Abstract binding for the fragment_tile layout. It keeps a switch view, four boolean layout
 * variables and a TileFragment view model. The A/B setters are left to the generated subclass, and
 * the named helpers below route the screen's flags onto them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;

import app.ui.settings.tile.TileFragment;

public abstract class TileBinding extends ViewDataBinding {
    public final PltSwitch tileSwitch;
    public TileFragment viewModel;
    public boolean enabledA;
    public boolean enabledB;
    public boolean checkedA;
    public boolean checkedB;
    public TileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PltSwitch tileSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tileSwitch = tileSwitch;
    }
    public abstract void setViewModel(TileFragment viewModel);
    public static TileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return (TileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tile, parent, attach, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public abstract void setCheckedB(boolean checkedB);
    public abstract void setCheckedA(boolean checkedA);
    public abstract void setEnabledB(boolean enabledB);
    public abstract void setEnabledA(boolean enabledA);
    /** The screen's names for the four flags: tile supported, tile on, headset connected, Tile app installed. */
    public void setTileSupported(boolean supported) { setCheckedA(supported); }
    /**
     * The enabled flag goes to enabledA, not checkedA.
     */
    public void setTileEnabled(boolean enabled) { setEnabledA(enabled); }
    /**
     * Connection state goes to enabledB.
     */
    public void setHeadsetConnected(boolean connected) { setEnabledB(connected); }
    public void setTileAppInstalled(boolean installed) { setCheckedB(installed); }
    /**
     * Returns checkedB, which setTileAppInstalled reaches through setCheckedB.
     */
    public boolean getTileAppInstalled() { return checkedB; }
}
