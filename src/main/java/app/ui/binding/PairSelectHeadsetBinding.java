/*
 * Abstract binding for the fragment_pair_select_headset layout. It exposes listLayout and declares
 * one variable, selectedHeadset, of type StateListener. Writes should go through
 * setSelectedHeadset, whose subclass implementation decides how the views react. The static
 * inflate method builds the binding from the layout resource with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.headset.ui.widget.StateListener;

import com.jalbebex.backbeatcompanion.R;

public abstract class PairSelectHeadsetBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout listLayout;
    // variables
    public StateListener selectedHeadset;

    public PairSelectHeadsetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout listLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listLayout = listLayout;
    }
    public abstract void setSelectedHeadset(StateListener SelectedHeadset);
    @NonNull
    public static PairSelectHeadsetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (PairSelectHeadsetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pair_select_headset, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
