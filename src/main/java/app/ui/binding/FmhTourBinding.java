/*
 * Holds the FmhAnimatedImage view of the fragment_tour_fmh layout and has no bindable variables.
 * inflate builds it through the library's inflateInternal with the default binding component, and
 * the constructor only passes the view on and the field count up to ViewDataBinding.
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
import com.jalbebex.backbeatcompanion.ui.common.animation.FmhAnimatedImage;

public abstract class FmhTourBinding extends ViewDataBinding {
    @NonNull
    public final FmhAnimatedImage animatedImage;

    public FmhTourBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FmhAnimatedImage animatedImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animatedImage = animatedImage;
    }
    @NonNull
    public static FmhTourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FmhTourBinding)androidx.databinding.ViewDataBinding.<FmhTourBinding>inflateInternal(inflater, R.layout.fragment_tour_fmh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
