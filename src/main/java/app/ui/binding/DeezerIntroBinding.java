/*
 * Base binding for the fragment_deezer_intro layout. Of the six views passed to the constructor
 * only the button is kept; the logos and text views are dropped. mItem holds the fragment that
 * button clicks are sent to, its setter is left to the subclass, and inflate builds the concrete
 * binding through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import app.music.deezer.DeezerFragment;

public abstract class DeezerIntroBinding extends ViewDataBinding {
  @NonNull
  public final PltButton button;

  @Bindable
  public DeezerFragment mItem;

  public DeezerIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PltButton button, ImageView ivStartPlayListLogo, LinearLayout llStartPlayListText,
      ImageView pltLogo, TextView tvStartPlayListInfo, TextView tvStartPlayListTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  @NonNull
  public static DeezerIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return (DeezerIntroBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_deezer_intro, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public abstract void setItem(@Nullable DeezerFragment item);
}
