/*
 * Declares the binding for the mute timer selection screen. The minute NumberPicker and toolbar
 * are fixed at construction, while the SelectMuteTimerActivity that the screen calls back into is
 * supplied through setActivity, implemented by a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.headset.settings.mute.SelectMuteTimerActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class SelectMuteTimerBinding extends ViewDataBinding {
    public final NumberPicker minutePicker;
    public final PltToolbar toolbar;
    public SelectMuteTimerActivity activity;

    public SelectMuteTimerBinding(Object context, View root, int visibility, NumberPicker picker, PltToolbar toolbar) {
        super(context, root, visibility);
        this.minutePicker = picker;
        this.toolbar = toolbar;
    }

    public abstract void setActivity(SelectMuteTimerActivity activity);
}
