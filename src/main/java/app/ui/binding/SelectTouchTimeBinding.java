/*
 * Abstract data-binding holder for the screen that picks a touch-control time. It exposes the hour
 * and minute number pickers and the toolbar, with the activity as its binding variable; a
 * generated subclass supplies the views and implements setActivity.
 */
package app.ui.binding;

import android.view.View;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.headset.settings.touchcontrol.SelectTouchControlTimeActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class SelectTouchTimeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final NumberPicker hourPicker;
    @NonNull
    public final NumberPicker minutePicker;
    @NonNull
    public final PltToolbar toolbar;
    // variables
    @Nullable
    public SelectTouchControlTimeActivity activity;

    /**
     * Views arrive in the order hour picker, minute picker, toolbar. Both pickers share a type, so
     * swapping them would still compile but bind the wrong picker.
     */
    public SelectTouchTimeBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull NumberPicker hourPicker
            , @NonNull NumberPicker minutePicker
            , @NonNull PltToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.toolbar = toolbar;
    }

    /**
     * Sets the activity.
     *
     * @param activity the activity to use as variable activity in the binding.
     */
    public abstract void setActivity(@Nullable SelectTouchControlTimeActivity activity);

}
