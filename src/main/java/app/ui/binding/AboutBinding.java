/*
 * Base binding for the about screen. It keeps the drawer layout and toolbar views and the bindable
 * activity field, and leaves setActivity and all view updates to the subclass. The logo ImageView
 * is passed to the constructor but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.ui.about.AboutActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class AboutBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final PltToolbar toolbar;

  @Bindable
  public AboutActivity mActivity;

  public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, ImageView pltLogo, PltToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable AboutActivity activity);
}
