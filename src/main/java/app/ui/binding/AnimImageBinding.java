/*
 * Base binding for the anim_image_analytics layout. It exposes the background and three gear
 * ImageViews, has no bindable variables, and offers a static inflate that builds the concrete
 * binding through the default data binding component.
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

public abstract class AnimImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView gearLeft;

  @NonNull
  public final ImageView gearRight;

  @NonNull
  public final ImageView gearTop;

  public AnimImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, ImageView gearLeft, ImageView gearRight, ImageView gearTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.gearLeft = gearLeft;
    this.gearRight = gearRight;
    this.gearTop = gearTop;
  }

  @NonNull
  public static AnimImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent; parent may be null only when
    // it is false. The result is cast to this base type.
    return (AnimImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.anim_image_analytics, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
