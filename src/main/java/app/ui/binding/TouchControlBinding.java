/*
 * Abstract binding base for the touch-control fragment layout. It exposes the LinearLayout
 * container supplied by the concrete subclass and provides a static inflate helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class TouchControlBinding extends ViewDataBinding {

    public final LinearLayout container;

    public TouchControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    /**
     * Inflates fragment_touch_control with the default binding component and casts the result to
     * this base type.
     */
    public static TouchControlBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (TouchControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_touch_control, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
