/*
 * Abstract binding for one row of the language list. It holds the checkmark and root views plus
 * the bound language and selected fields, and inflate creates the row from
 * R.layout.list_item_language with the default binding component. ListItemLanguageBindingImpl
 * implements setLanguage and turns these fields into view updates.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.bluetooth.device.Headset.Language;

import com.jalbebex.backbeatcompanion.R;

public abstract class ListItemLanguageBinding extends ViewDataBinding {
  public final ImageView checkmark;

  public abstract void setLanguage(Language language);

  public Language language;

  /**
   * Has no setter, so a change reaches the view only when the subclass runs a full rebind.
   */
  public boolean selected;

  public final LinearLayout root;

  public ListItemLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount,ImageView checkmark,LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkmark = checkmark;
    this.root = root;
  }

  public static ListItemLanguageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return (ListItemLanguageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_language, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
