/*
 * Binds a layout with no variables. The constructor maps five slots: 0 is the FrameLayout
 * container and 1 to 4 are the ImageViews found by id. It then tags the root and marks the binding
 * dirty. executeBindings has nothing to update and only clears the flag, so hasPendingBindings
 * turns false after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public class AnimImageBindingImpl extends AnimImageBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.background, 1);
    sViewsWithIds.put(R.id.gear_left, 2);
    sViewsWithIds.put(R.id.gear_right, 3);
    sViewsWithIds.put(R.id.gear_top, 4);
  }

  // views
  @NonNull
  public final FrameLayout container;

  // pending change flags
  public long ch = -1L;

  public AnimImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the untagged-by-id container at 0, plus the four ids listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AnimImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        );
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (ch != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // There is a single bit because there are no variables to track separately.
      ch = 1;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    // With no bound views the only work is clearing ch.
    synchronized(this) {
      ch = 0;
    }
  }
}
