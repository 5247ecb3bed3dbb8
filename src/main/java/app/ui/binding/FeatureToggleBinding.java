/*
 * Declares the bound views and bindable values of the feature_toggle layout: two text views, a
 * divider, a toggle, and title and subtitle strings. Subclasses implement the three setters, and
 * inflate builds an instance through the library's inflateInternal using the default binding
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltFeatureToggle;

public abstract class FeatureToggleBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View divider;
    @Bindable
    public PltFeatureToggle mToggle;
    @Bindable
    public String mTitle;
    @Bindable
    public String mSubtitle;

    /**
     * Receives views that a subclass has already picked out of the layout with mapBindings;
     * _localFieldCount is the number of observable fields that subclass watches.
     */
    public FeatureToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleView, TextView subtitleView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }
    public abstract void setToggle(@Nullable PltFeatureToggle Toggle);
    public abstract void setTitle(@Nullable String Title);
    public abstract void setSubtitle(@Nullable String Subtitle);
    /**
     * attachToRoot follows LayoutInflater: when true the inflated layout is added to root.
     */
    @NonNull
    public static FeatureToggleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FeatureToggleBinding)androidx.databinding.ViewDataBinding.<FeatureToggleBinding>inflateInternal(inflater, R.layout.feature_toggle, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
