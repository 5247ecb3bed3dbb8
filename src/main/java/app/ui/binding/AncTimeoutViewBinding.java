/*
 * Abstract data-binding base for the ANC timeout radio row. It holds the row's icon view and a
 * title, and declares timeout, title and subtitle setters for a concrete binding to implement.
 * inflate builds that concrete binding from the layout through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class AncTimeoutViewBinding extends ViewDataBinding {
  // views
  public final ImageView iconView;
  // variables
  public String title;

  public AncTimeoutViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = icon;
  }

  public abstract void setTimeout(int timeout);

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  public static AncTimeoutViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.radio_view_anc_timeout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
