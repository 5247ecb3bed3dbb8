/*
 * Abstract binding base that holds a LottieAnimationView supplied by the concrete subclass. It
 * declares no bound variables.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBinding extends ViewDataBinding {

    public final LottieAnimationView lottieView;

    public LottieBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LottieAnimationView lottieView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieView = lottieView;
    }
}
