/*
 * Abstract data binding for the fragment_tour_analytics layout. It exposes the layout's
 * AnalyticsAnimatedImage and declares no bindable values. The static inflate creates the binding
 * from the layout through the data binding runtime with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.animation.AnalyticsAnimatedImage;

public abstract class TourAnalyticsBinding extends ViewDataBinding {
  public final AnalyticsAnimatedImage animation;

  public TourAnalyticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnalyticsAnimatedImage animation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animation = animation;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; the result is cast, so the
   * layout must be generated as this binding type.
   */
  public static TourAnalyticsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return (TourAnalyticsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tour_analytics, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
