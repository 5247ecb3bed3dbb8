/*
 * Abstract binding for the tour's custom-button page, exposing its animated image. inflate builds
 * the concrete binding from that layout with the default binding component, attaching it to root
 * only when attachToRoot is true.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.animation.CustomButtonAnimatedImage;

public abstract class TourCustomButtonBinding extends ViewDataBinding {
  // views
  public final CustomButtonAnimatedImage animatedImage;

  public TourCustomButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomButtonAnimatedImage animatedImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animatedImage = animatedImage;
  }

  public static TourCustomButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tour_custom_button, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
