/*
 * Abstract binding for the connected-devices fragment layout, holding its four linear containers
 * and its frame container as final view references. A caller gets an instance from inflate and
 * pushes state through setViewModel and setHeaderVisible, which a concrete subclass implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.settings.connections.ConnectionsFragment;

import com.jalbebex.backbeatcompanion.R;

public abstract class ConnectedDevicesBinding extends ViewDataBinding {
    public final LinearLayout firstContainer;
    public final LinearLayout secondContainer;
    public final LinearLayout thirdContainer;
    public final LinearLayout fourthContainer;
    public final FrameLayout frameContainer;
    // variables
    public boolean headerVisible;
    public boolean devicesVisible;
    public ConnectionsFragment mViewModel;


    /**
     * The views arrive already looked up from the inflated layout, so each field stays fixed for
     * the life of the binding.
     */
    public ConnectedDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout firstContainer
        , LinearLayout secondContainer
        , LinearLayout thirdContainer
        , LinearLayout fourthContainer
        , FrameLayout frameContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.fourthContainer = fourthContainer;
        this.frameContainer = frameContainer;
    }

    /**
     * Inflates fragment_connected_devices through inflateInternal with the default binding
     * component; the cast succeeds only when that layout's binding is this type or a subclass,
     * otherwise a ClassCastException is thrown.
     */
    public static ConnectedDevicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ConnectedDevicesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_connected_devices, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(ConnectionsFragment ViewModel);

    public abstract void setHeaderVisible(boolean HeaderVisible);

    public boolean mFooterVisible;
}
