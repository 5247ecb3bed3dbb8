/*
 * Declares a radio view binding for the radio_view_general layout: one ImageView plus bindable
 * icon, title and subtitle values that subclasses set through the three abstract setters. inflate
 * builds it through inflateInternal with the default binding component.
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

public abstract class RadioViewGeneralBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @Bindable
    public Drawable mIcon;
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;

    /**
     * The image view arrives as the parameter icon and is stored as iconView, which keeps it apart
     * from the bindable drawable mIcon.
     */
    public RadioViewGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = icon;
    }
    public abstract void setIcon(@Nullable Drawable Icon);
    public abstract void setTitle(@Nullable String Title);
    public abstract void setSubtitle(@Nullable String Subtitle);
    @NonNull
    public static RadioViewGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RadioViewGeneralBinding)androidx.databinding.ViewDataBinding.<RadioViewGeneralBinding>inflateInternal(inflater, R.layout.radio_view_general, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
