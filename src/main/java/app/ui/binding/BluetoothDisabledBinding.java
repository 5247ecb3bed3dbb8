/*
 * Abstract data-binding holder for the Bluetooth-disabled screen. It keeps the action button as a
 * view field and the activity as the binding variable, which a generated subclass sets through
 * setActivity.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.BluetoothDisabledActivity;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public abstract class BluetoothDisabledBinding extends ViewDataBinding {

    // views
    @NonNull
    public final PltButton actionButton;
    // variables
    @Nullable
    public BluetoothDisabledActivity activity;

    /**
     * Subclasses pass the views resolved from the inflated layout, in this parameter order.
     */
    public BluetoothDisabledBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull PltButton actionButton
            , @NonNull ImageView warningIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
    }

    /**
     * Sets the activity.
     *
     * @param activity the activity to use as variable activity in the binding.
     */
    public abstract void setActivity(@Nullable BluetoothDisabledActivity activity);

}
