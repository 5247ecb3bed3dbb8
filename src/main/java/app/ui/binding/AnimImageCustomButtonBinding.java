/*
 * Abstract binding for the anim_image_custom_button layout that exposes its background image and
 * three icon images as final fields. inflate builds the concrete instance through the data binding
 * library, and the constructor fills the fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class AnimImageCustomButtonBinding extends ViewDataBinding {

    /**
     * Inflates R.layout.anim_image_custom_button with the default binding component and casts the
     * binding the library creates for that layout; attachToRoot decides whether the new view is
     * added to root.
     */
    public static AnimImageCustomButtonBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (AnimImageCustomButtonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.anim_image_custom_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public AnimImageCustomButtonBinding(final Object bindingComponent, final android.view.View root, final int localFieldCount
        , final android.widget.ImageView background
        , final android.widget.ImageView ancIcon
        , final android.widget.ImageView playlistIcon
        , final android.widget.ImageView stopwatchIcon
    ) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.ancIcon = ancIcon;
        this.playlistIcon = playlistIcon;
        this.stopwatchIcon = stopwatchIcon;
    }

    public final android.widget.ImageView ancIcon;
    public final android.widget.ImageView playlistIcon;
    public final android.widget.ImageView stopwatchIcon;
    public final android.widget.ImageView background;
}
