/*
 * Abstract binding for the playlist activity layout that keeps the toolbar view and leaves
 * setActivity to a subclass; the container passed to the constructor is accepted but not stored
 * here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.headset.settings.playlist.PlayListActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class ActivityPlaylistBinding extends ViewDataBinding {
  public final PltToolbar toolbar;

  public abstract void setActivity(PlayListActivity activity);

  public ActivityPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,PltToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
