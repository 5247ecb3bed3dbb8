/*
 * Abstract binding for the radio_view_theme layout. It holds iconView and declares a String label
 * variable that a subclass applies through setLabel. inflate creates the binding from the layout
 * resource and casts it to this type, which fails with ClassCastException if the layout yields a
 * different binding.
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

import com.jalbebex.backbeatcompanion.R;

public abstract class RadioViewThemeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView iconView;
    // variables
    public String label;

    public RadioViewThemeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }
    public abstract void setLabel(String Label);
    @NonNull
    public static RadioViewThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RadioViewThemeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.radio_view_theme, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
