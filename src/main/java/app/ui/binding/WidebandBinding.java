/*
 * Abstract binding for the fragment_wideband layout. It keeps the left and right WidebandRadioView
 * and has no layout variables. inflate builds the subclass with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.wideband.WidebandRadioView;

public abstract class WidebandBinding extends ViewDataBinding {
    public final WidebandRadioView leftRadio;
    public final WidebandRadioView rightRadio;
    public WidebandBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WidebandRadioView leftRadio
        , WidebandRadioView rightRadio
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftRadio = leftRadio;
        this.rightRadio = rightRadio;
    }
    public static WidebandBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is false, parent only supplies layout parameters, and the returned binding's
        // root is not added to it.
        return (WidebandBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wideband, parent, attach, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
