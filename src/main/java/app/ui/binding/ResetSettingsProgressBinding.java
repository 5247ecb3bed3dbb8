/*
 * Base binding for the reset progress screen. It keeps the button, progress bar and toolbar, while
 * the fragment container and logo are passed to the constructor but not stored. The activity and
 * an integer progress are bindable, and both setters are left to the subclass, which decides how
 * progress drives the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltProgressBar;
import com.jalbebex.backbeatcompanion.ui.headset.settings.reset.ResetSettingsProgressActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

public abstract class ResetSettingsProgressBinding extends ViewDataBinding {
  @NonNull
  public final PltButton button;

  @NonNull
  public final PltProgressBar progressBar;

  @NonNull
  public final PltToolbar toolbar;

  @Bindable
  public ResetSettingsProgressActivity mActivity;

  @Bindable
  public int mProgress;

  public ResetSettingsProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PltButton button, FrameLayout fragmentContainer, ImageView pltLogo,
      PltProgressBar progressBar, PltToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable ResetSettingsProgressActivity activity);

  public abstract void setProgress(int progress);
}
