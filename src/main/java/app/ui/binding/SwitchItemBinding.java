/*
 * Abstract binding for a switch row: it holds the label and switch views plus checked, enabled and
 * item variables, and leaves the checked and enabled setters to a concrete binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.widgets.CompactRowView;
import com.jalbebex.backbeatcompanion.ui.common.PltSwitch;

public abstract class SwitchItemBinding extends ViewDataBinding {
  // views
  public final TextView label;
  public final PltSwitch switchView;
  // variables
  public boolean checked;
  public CompactRowView item;
  public boolean enabled;

  public SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label,
        PltSwitch switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.switchView = switchView;
  }

  public abstract void setChecked(boolean checked);

  public abstract void setEnabled(boolean enabled);
}
