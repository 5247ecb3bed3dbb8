/*
 * Abstract data-binding holder for the guide animation layout, exposing its background, guide icon
 * and two paper image views as final fields. Callers get an instance from inflate, which has the
 * data-binding runtime inflate the layout and returns the generated subclass that finds and passes
 * in those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class AnimImageGuideBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView background;
    @NonNull
    public final ImageView iconGuide;
    @NonNull
    public final ImageView paper1;
    @NonNull
    public final ImageView paper2;

    /**
     * Subclasses pass views already found in the inflated hierarchy, in this parameter order. The
     * four arguments share the ImageView type, so a swap would still compile but bind the wrong
     * image.
     */
    public AnimImageGuideBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull ImageView background
            , @NonNull ImageView iconGuide
            , @NonNull ImageView paper1
            , @NonNull ImageView paper2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.iconGuide = iconGuide;
        this.paper1 = paper1;
        this.paper2 = paper2;
    }

    /**
     * The cast holds only when the layout's generated binding extends this class. root and
     * attachToRoot behave as in LayoutInflater.inflate.
     */
    public static AnimImageGuideBinding inflate(@NonNull LayoutInflater li, @Nullable ViewGroup root, boolean attachToRoot) {
        return (AnimImageGuideBinding) ViewDataBinding.inflateInternal(li, R.layout.anim_image_user_guide, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
