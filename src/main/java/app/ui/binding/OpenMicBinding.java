/*
 * Declares the views of the fragment_open_mic layout, a PltSwitch and two OpenMicRadioView radios,
 * plus a bindable enabled flag that subclasses set through setEnabled. inflate builds the binding
 * through inflateInternal with the default binding component; attachToRoot follows LayoutInflater
 * and decides whether the new layout is added to root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;
import com.jalbebex.backbeatcompanion.ui.headset.settings.openmic.OpenMicRadioView;

public abstract class OpenMicBinding extends ViewDataBinding {
    @NonNull
    public final PltSwitch openMicSwitch;
    @NonNull
    public final OpenMicRadioView firstRadio;
    @NonNull
    public final OpenMicRadioView secondRadio;
    @Bindable
    public boolean mEnabled;

    /**
     * The three views arrive already located in the layout, in the order switch, first radio,
     * second radio.
     */
    public OpenMicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PltSwitch openMicSwitch, OpenMicRadioView firstRadio, OpenMicRadioView secondRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openMicSwitch = openMicSwitch;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }
    public abstract void setEnabled(boolean Enabled);
    @NonNull
    public static OpenMicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (OpenMicBinding)androidx.databinding.ViewDataBinding.<OpenMicBinding>inflateInternal(inflater, R.layout.fragment_open_mic, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
