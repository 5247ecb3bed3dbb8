/*
 * Abstract binding for the list_item_headset_scan layout. It exposes scanIcon and declares two
 * variables, a DeviceSession item and a selected flag. The setters are abstract, so a concrete
 * subclass decides how changes reach the views, and inflate returns whichever implementation the
 * layout resource maps to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceSession;

import com.jalbebex.backbeatcompanion.R;

public abstract class HeadsetScanListItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView scanIcon;
    // variables
    public DeviceSession item;
    public boolean selected;

    public HeadsetScanListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView scanIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanIcon = scanIcon;
    }
    public abstract void setItem(DeviceSession Item);
	public abstract void setSelected(boolean Selected);
    @NonNull
    public static HeadsetScanListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (HeadsetScanListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_headset_scan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
