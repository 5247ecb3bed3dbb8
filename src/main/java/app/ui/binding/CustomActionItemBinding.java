/*
 * Abstract binding for a custom button-action list item. It exposes the item's icon view and holds
 * a selected flag and a ButtonAction, with their setters left to a concrete binding. inflate
 * builds that binding from the item layout through the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset.ButtonAction;
import com.jalbebex.backbeatcompanion.R;

public abstract class CustomActionItemBinding extends ViewDataBinding {
  // views
  public final ImageView icon;
  // variables
  public boolean selected;
  public ButtonAction action;

  public CustomActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setSelected(boolean selected);

  public abstract void setAction(ButtonAction action);

  public static CustomActionItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_custom_action, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
