/*
 * Abstract binding for the timer screen. It keeps the hour, minute and second number pickers and
 * the toolbar, and holds the SetTimerActivity that a subclass's setActivity stores for click
 * handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.headset.settings.custombutton.SetTimerActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class SetTimerBaseBinding extends ViewDataBinding {
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final PltToolbar toolbar;
    public SetTimerActivity activity;

    public SetTimerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NumberPicker hourPicker
        , NumberPicker minutePicker
        , NumberPicker secondPicker
        , PltToolbar toolbar
    ) {
        // The pickers are only stored here; no ranges or values are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.toolbar = toolbar;
    }
    public abstract void setActivity(SetTimerActivity activity);
}
