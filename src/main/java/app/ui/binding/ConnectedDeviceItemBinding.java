/*
 * Abstract data binding for the list_item_connected_device layout. It holds the layout's icon view
 * and two bindable values, a ConnectedDevice and a selected flag, which a concrete subclass
 * applies through setDevice and setSelected. The static inflate builds that subclass through the
 * data binding runtime, using the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset.ConnectedDevice;

public abstract class ConnectedDeviceItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public ConnectedDevice device;
    public boolean selected;

    public ConnectedDeviceItemBinding(final Object o, final View view, final int n, final ImageView icon) {
        super(o, view, n);
        this.icon = icon;
    }

    /**
     * Inflates list_item_connected_device and casts the runtime's result, so the layout must be
     * generated as this binding type. When b is true the inflated root is also attached to
     * viewGroup.
     */
    public static ConnectedDeviceItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return (ConnectedDeviceItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.list_item_connected_device, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public abstract void setDevice(final ConnectedDevice p0);

    public abstract void setSelected(final boolean p0);
}
