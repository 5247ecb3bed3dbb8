/*
 * Abstract base for one headset type row: it holds the row's image view and four bindable
 * variables for a concrete binding to render. HeadsetTypeListBinding inflates one row per product.
 * It calls setProduct, setText and setImage on each new row, and later setState with its current
 * listener.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset.DeviceModel;
import app.headset.ui.widget.StateListener;

/**
 * Base binding for a headset type row: its image, plus the name, image, product and the listener
 * told of a click.
 */
public abstract class HeadsetTypeItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    /**
     * HeadsetTypeListBinding sets all four variables through the abstract setters below, never by
     * writing these fields.
     */
    @Bindable
    public StateListener mState;
    @Bindable
    public String mText;
    @Bindable
    public Drawable mImage;
    @Bindable
    public DeviceModel mProduct;

    public HeadsetTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }
    /**
     * May receive null, since HeadsetTypeListBinding passes on its selectedHeadset as it is.
     */
    public abstract void setState(@Nullable StateListener State);
    public abstract void setText(@Nullable String Text);
    public abstract void setImage(@Nullable Drawable Image);
    public abstract void setProduct(@Nullable DeviceModel Product);
}
