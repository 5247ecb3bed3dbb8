/*
 * Exposes the fragment_view_pager_headset layout's ImageView and the DeviceSession it shows. A
 * static inflate method builds the concrete binding through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.DeviceSession;

import com.jalbebex.backbeatcompanion.R;

public abstract class HeadsetPagerBinding extends ViewDataBinding {
    public final ImageView image;
    /**
     * Assigned through setItem, which also marks it dirty and requests a rebind; writing the field
     * directly would not refresh the image.
     */
    public DeviceSession item;

    public HeadsetPagerBinding(Object context, View root, int visibility, ImageView image) {
        super(context, root, visibility);
        this.image = image;
    }

    public static HeadsetPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (HeadsetPagerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_pager_headset, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setItem(DeviceSession item);
}
