/*
 * Keeps the three views of the guide screen as fields set once at construction, so the activity
 * reaches them without looking them up. It declares no variables to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

/**
 * Binding for activity_user_guide: the drawer, its toolbar and the container the guide pages go in.
 */
public abstract class NavigationDrawerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final PltToolbar toolbar;

  /**
   * The arguments come in the order container, drawer, toolbar, and each is stored exactly as
   * given.
   */
  public NavigationDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, DrawerLayout drawerLayout, PltToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
  }
}
