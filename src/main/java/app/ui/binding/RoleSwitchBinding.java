/*
 * Base binding for the fragment_role_switch layout. It keeps the action button, the title and the
 * left and right containers. It has four bindable variables: the button side item, the active and
 * inactive icon drawables, and the role fragment. All four setters are left to the subclass, and
 * only the item has a getter here. The static inflate builds the concrete binding through the
 * default data binding component and returns it as this type.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import app.ui.settings.roleswitch.RoleSwitchFragment;
import app.bluetooth.device.Headset.ButtonSide;

public abstract class RoleSwitchBinding extends ViewDataBinding {
  @NonNull
  public final PltButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @Bindable
  public ButtonSide mItem;

  @Bindable
  public Drawable mActiveIcon;

  @Bindable
  public Drawable mInactiveIcon;

  @Bindable
  public RoleSwitchFragment mRole;

  public RoleSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PltButton button, TextView title, LinearLayout leftContainer, LinearLayout rightContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.title = title;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
  }

  public abstract void setItem(@Nullable ButtonSide item);

  /**
   * Returns the field as last set, or null before setItem; it does not wait for a pending rebind.
   */
  public ButtonSide getItem() { return mItem; }

  public abstract void setActiveIcon(@Nullable Drawable activeIcon);

  public abstract void setInactiveIcon(@Nullable Drawable inactiveIcon);

  public abstract void setRole(@Nullable RoleSwitchFragment role);

  @NonNull
  public static RoleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the caller, such as a fragment's onCreateView, attaches the
    // returned root itself.
    return (RoleSwitchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_role_switch, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
