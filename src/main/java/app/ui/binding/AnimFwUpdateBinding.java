/*
 * Holds typed references to the eight Lottie animation views of the anim_fw_update layout, so
 * callers can start and switch animations without looking views up by id. The static inflate call
 * passes the layout resource and the library's default binding component to
 * ViewDataBinding.inflateInternal, which builds the concrete subclass. That subclass pulls the
 * views out of the inflated hierarchy and hands them to the constructor, which only stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.jalbebex.backbeatcompanion.R;

public abstract class AnimFwUpdateBinding extends ViewDataBinding {
    public final LottieAnimationView animCloudsLoop;

    public final LottieAnimationView animCloudsToStars;

    public final LottieAnimationView animFailClouds;

    public final LottieAnimationView animFailStars;

    public final LottieAnimationView animLaunchToClouds;

    public final LottieAnimationView animReturn;

    public final LottieAnimationView animStarsLoop;

    public final LottieAnimationView animStarsToSpace;

    /**
     * Parameters come in alphabetical field order, not layout order, so a subclass must pass each
     * view in the matching position; a swapped pair would still compile because all eight share
     * one type.
     */
    public AnimFwUpdateBinding(Object obj,
            View view,
            int localFieldCount,
            LottieAnimationView animCloudsLoop,
            LottieAnimationView animCloudsToStars,
            LottieAnimationView animFailClouds,
            LottieAnimationView animFailStars,
            LottieAnimationView animLaunchToClouds,
            LottieAnimationView animReturn,
            LottieAnimationView animStarsLoop,
            LottieAnimationView animStarsToSpace) {
        super(obj, view, localFieldCount);
        this.animCloudsLoop = animCloudsLoop;
        this.animCloudsToStars = animCloudsToStars;
        this.animFailClouds = animFailClouds;
        this.animFailStars = animFailStars;
        this.animLaunchToClouds = animLaunchToClouds;
        this.animReturn = animReturn;
        this.animStarsLoop = animStarsLoop;
        this.animStarsToSpace = animStarsToSpace;
    }

    public static AnimFwUpdateBinding inflate(LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal returns the general ViewDataBinding type, so the result is cast to this
        // class.
        return (AnimFwUpdateBinding) ViewDataBinding.inflateInternal(inflater, R.layout.anim_fw_update, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
