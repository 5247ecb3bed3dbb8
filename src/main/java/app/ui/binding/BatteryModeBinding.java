/*
 * Declares the two battery mode radios as fields that a concrete binding fills from its own view
 * mapping, and inflates the battery mode layout into that binding. It declares no variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.battery.BatteryRadioView;

/**
 * Binding for fragment_battery_mode: the two battery mode radios.
 */
public abstract class BatteryModeBinding extends ViewDataBinding {
    // views
    @NonNull
    public final BatteryRadioView batteryRadioOne;
    @NonNull
    public final BatteryRadioView batteryRadioTwo;

    /**
     * The radios arrive already found, and each is stored as given. _localFieldCount is passed
     * through unchanged to the framework, which uses it to size its tracking of observable fields.
     */
    public BatteryModeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BatteryRadioView batteryRadioOne
        , BatteryRadioView batteryRadioTwo
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.batteryRadioOne = batteryRadioOne;
        this.batteryRadioTwo = batteryRadioTwo;
    }
    @NonNull
    public static BatteryModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal looks up the binding class the data binding mapper registers for this
        // layout and returns it as this type. With attachToRoot false, root only supplies layout
        // parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_battery_mode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
