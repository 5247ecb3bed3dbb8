/*
 * Declares the binding for one row of the list_item_pairing_device layout. It has no view fields,
 * only a BondRequest device variable that a subclass assigns through the abstract setDevice.
 * inflate creates that subclass through ViewDataBinding.inflateInternal with the default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.bluetooth.scan.BondRequest;

import com.jalbebex.backbeatcompanion.R;

public abstract class ListItemPairingDeviceBinding extends ViewDataBinding {
    /**
     * Defaults to null until assigned.
     */
    public BondRequest device;

    public ListItemPairingDeviceBinding(Object obj, View view, int localFieldCount) {
        super(obj, view, localFieldCount);
    }

    public abstract void setDevice(BondRequest device);

    public static ListItemPairingDeviceBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        return (ListItemPairingDeviceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_pairing_device, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
