/*
 * Base binding for the fragment_video_guide layout. It keeps the RecyclerView and a bindable
 * loading flag, and declares setters for the fragment, the title and the loading state without
 * showing how a subclass stores or uses them. The static inflate builds the concrete binding
 * through the default data binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

import app.guide.VideoListFragment;

public abstract class VideoGuideBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @Bindable
  public boolean mLoading;

  public VideoGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  public abstract void setFragment(@Nullable VideoListFragment fragment);

  @NonNull
  public static VideoGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return (VideoGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_guide, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setLoading(boolean loading);
}
