/*
 * Abstract binding for layouts with a toolbar and a warning overlay. The constructor stores those
 * two views, which concrete bindings such as MainActivityBinding supply from their mapped view
 * slots.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  // views
  public final PltToolbar toolbar;
  public final FrameLayout warningOverlay;

  public ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout fragmentContainer,
        PltToolbar toolbar, FrameLayout warningOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.warningOverlay = warningOverlay;
  }
}
