/*
 * Exposes the four ImageViews of the anim_image_fmh layout as final fields. The concrete binding's
 * constructor fills them once from the views that the data binding library has located. The static
 * inflate method is the entry point callers use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class AnimImageBinding2 extends ViewDataBinding {
    public final ImageView background;
    public final ImageView circleLarge;
    public final ImageView circleSmall;
    public final ImageView marker;

    public AnimImageBinding2(Object context, View root, int visibility, ImageView background, ImageView circleLarge, ImageView circleSmall, ImageView marker) {
        super(context, root, visibility);
        this.background = background;
        this.circleLarge = circleLarge;
        this.circleSmall = circleSmall;
        this.marker = marker;
    }

    /**
     * The cast holds because the library builds the concrete binding registered for this layout
     * id, using the default component.
     */
    public static AnimImageBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (AnimImageBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.anim_image_fmh, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
