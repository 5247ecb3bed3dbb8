/*
 * Abstract binding for the fragment_tour_user_guide layout. It exposes a single
 * UserGuideAnimatedImage and declares no variables. The static inflate method creates it from the
 * layout resource with the default binding component and casts the result, so the layout must
 * yield a subclass of this type or a ClassCastException follows.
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
import com.jalbebex.backbeatcompanion.ui.common.animation.UserGuideAnimatedImage;

public abstract class UserGuideBinding extends ViewDataBinding {
    // views
    @NonNull
    public final UserGuideAnimatedImage animatedImage;

    public UserGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UserGuideAnimatedImage animatedImage
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animatedImage = animatedImage;
    }
    @NonNull
    public static UserGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (UserGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tour_user_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
