/*
 * Drives the reset progress screen from two variables. setActivity sets ch bit 1, setProgress sets
 * bit 2, and invalidateAll replaces ch with bit 4. executeBindings takes and clears ch under the
 * lock and acts only when bit 2 or 4 is set. It shows the percentage text until progress is
 * exactly 100; at 100 the text switches to the completed string and the button appears. A full
 * rebind also wires the button to onItemClick, which calls goToMyHeadset on the activity read at
 * click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltProgressBar;
import com.jalbebex.backbeatcompanion.ui.headset.settings.reset.ResetSettingsProgressActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

import app.ui.click.CallbackClickListener;

public class ResetSettingsProgressBindingImpl extends ResetSettingsProgressBinding implements CallbackClickListener.ClickCallback {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.fragment_container, 5);
    sViewsWithIds.put(R.id.plt_logo, 6);
  }

  // views
  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final TextView percentView;

  // listeners
  public final android.view.View.OnClickListener cancelClick;

  // pending change flags
  public long ch = -1L;

  public ResetSettingsProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: 0 is the container, 1 the percent text, 2 the progress bar and 3 the button; 4
    // to 6 come from sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ResetSettingsProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (PltButton) bindings[3]
        , (FrameLayout) bindings[5]
        , (ImageView) bindings[6]
        , (PltProgressBar) bindings[2]
        , (PltToolbar) bindings[4]
        );
    this.button.setTag(null);
    this.progressContainer = (LinearLayout) bindings[0];
    this.progressContainer.setTag(null);
    this.percentView = (TextView) bindings[1];
    this.percentView.setTag(null);
    this.progressBar.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.cancelClick = new CallbackClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void setActivity(@Nullable ResetSettingsProgressActivity Activity) {
    // setActivity records only the field and bit 1; no view depends on it, so a rebind caused by
    // it alone updates nothing.
    this.mActivity = Activity;
    synchronized(this) {
      ch |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setProgress(int Progress) {
    this.mProgress = Progress;
    synchronized(this) {
      // Bit 2 makes the next executeBindings refresh the button visibility, the text and the bar.
      ch |= 2L;
    }
    notifyPropertyChanged(80);
    super.requestRebind();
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
      // Assigns bit 4, dropping other pending bits, since bit 4 satisfies both the 0x6 and 0x4
      // checks and so refreshes every view.
      ch = 4;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock keeps a setProgress made during binding from being
      // lost; it sets ch again and schedules another pass.
      dirtyFlags = ch;
      ch = 0;
    }
    // status text
    String Text = null;
    int progress = 0;
    // percentage text, shown until the reset completes
    String percentText = null;

    // button visibility
    int viewVisibleProgressEqual100Progress100HideProgress100Show0 = 0;
    // whether the reset has completed
    boolean ProgressEqual100Progress100 = false;

    // Progress is read on every pass, but it is used only when mask 0x6 (a progress change or a
    // full rebind) is set.
    progress = mProgress;

    if ((dirtyFlags & 0x6L) != 0) {



        // Only exactly 100 counts as complete. For example, progress 99 keeps the button GONE and
        // shows update_percentage formatted with 99, while 100 makes the button VISIBLE and shows
        // update_completed.
        ProgressEqual100Progress100 = (progress) == (100);
        if ((dirtyFlags & 0x6L) != 0) {
            if (ProgressEqual100Progress100) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    // The 0x8 bit set here in the not-complete branch is what the next step checks
                    // before formatting the percentage string.
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }


        viewVisibleProgressEqual100Progress100HideProgress100Show0 = ((ProgressEqual100Progress100) ? (View.VISIBLE) : (View.GONE));
    }

    if ((dirtyFlags & 0x8L) != 0) {
        // This is reached only when progress is not 100, so the percentage resource is formatted
        // only when it will be shown.
        percentText = percentView.getResources().getString(R.string.update_percentage, progress);
    }

    if ((dirtyFlags & 0x6L) != 0) {
        Text = ((ProgressEqual100Progress100) ? (percentView.getResources().getString(R.string.update_completed)) : (percentText));
    }

    if ((dirtyFlags & 0x6L) != 0) {
        this.button.setVisibility(viewVisibleProgressEqual100Progress100HideProgress100Show0);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentView, Text);
        // The bar gets the raw progress value unchanged.
        this.progressBar.setPbProgress(progress);
    }
    // Listeners are wired only on a full rebind, which the constructor's invalidateAll guarantees
    // once.
    if ((dirtyFlags & 0x4L) != 0) {
        this.button.setOnClickListener(cancelClick);
        f.x.y.a(this.percentView, R.attr.colorContentPrimary);
    }
  }

  // callback impls
  @Override
  public final void onItemClick(int index, View view) {
    // localize variables for thread safety
    // activity
    ResetSettingsProgressActivity activity = mActivity;
    // activity != null
    boolean ActivityJavaLangObjectNull = false;



    ActivityJavaLangObjectNull = (activity) != (null);
    // A click before setActivity, or after the activity was set to null, does nothing.
    if (ActivityJavaLangObjectNull) {



      activity.goToMyHeadset();
    }
  }
}
