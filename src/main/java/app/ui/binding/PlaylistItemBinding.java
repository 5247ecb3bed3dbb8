/*
 * Base binding for a playlist row (list_item_play_list). It holds the icon and container views
 * plus a bindable playlist and selected flag, and leaves their setters to a subclass. The static
 * inflate builds the concrete binding through the default data binding component and returns it as
 * this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

import musicservice.Playlist;

public abstract class PlaylistItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @Bindable
  public Playlist mPlaylist;

  @Bindable
  public boolean mSelected;

  public PlaylistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.container = container;
  }

  public abstract void setPlaylist(@Nullable Playlist playlist);

  public abstract void setSelected(boolean selected);

  @NonNull
  public static PlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the row is added to parent immediately; adapters usually pass false
    // and let the list attach it.
    return (PlaylistItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_play_list, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
