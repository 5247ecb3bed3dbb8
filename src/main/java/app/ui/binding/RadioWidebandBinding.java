/*
 * Declares the icon view and the bindable icon, title and subtitle of radio_view_wideband for a
 * concrete binding to implement. Only the icon view is held as a view, and the three values live
 * in fields that the subclass setters fill. inflate builds the layout through the library's
 * default component.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

/**
 * Base binding for a wideband radio view: the radio image, plus bindable icon, title and subtitle.
 */
public abstract class RadioWidebandBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @Bindable
    public Drawable mIcon;
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;

    /**
     * The icon view arrives already looked up by the subclass; _localFieldCount goes straight to
     * ViewDataBinding.
     */
    public RadioWidebandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }
    public abstract void setIcon(@Nullable Drawable Icon);
    public abstract void setTitle(@Nullable String Title);
    public abstract void setSubtitle(@Nullable String Subtitle);
    @NonNull
    public static RadioWidebandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.radio_view_wideband, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
