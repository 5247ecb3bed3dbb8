/*
 * Abstract binding for the mute fragment layout that exposes only its options container. inflate
 * builds the concrete binding from that layout through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class MuteFragmentBinding extends ViewDataBinding {
  // views
  public final LinearLayout optionsContainer;

  /**
   * The view passed in as root is stored as optionsContainer; this binding declares no variables
   * or setters.
   */
  public MuteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionsContainer = root;
  }

  public static MuteFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mute, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
