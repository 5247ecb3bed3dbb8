/*
 * Binds the about screen. The constructor maps the root's views into nine slots: 0 is the drawer,
 * 1 to 6 are the text and divider views, and 7 and 8 are the toolbar and logo found through
 * sViewsWithIds. It also creates four click listeners numbered 1 to 4 and marks everything dirty.
 * setActivity and invalidateAll set bits in ch and request a rebind. executeBindings takes and
 * clears ch under the lock and, only on a full invalidation (bit 2), sets the info text, hides the
 * title and divider and attaches the listeners. Clicks reach onItemClick by listener number and go
 * to the activity as it is read at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.about.AboutActivity;
import com.jalbebex.backbeatcompanion.ui.common.HtmlTextView;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;

import app.ui.click.CallbackClickListener;

public class AboutBindingImpl extends AboutBinding implements CallbackClickListener.ClickCallback {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array for views located by id; the other slots hold
   * views located through their layout tags.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.plt_logo, 8);
  }

  // views
  @NonNull
  public final HtmlTextView infoText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView versionView;

  @NonNull
  public final TextView termsView;

  @NonNull
  public final TextView privacyView;

  // listeners
  public final android.view.View.OnClickListener titleClick;

  public final android.view.View.OnClickListener versionClick;

  public final android.view.View.OnClickListener termsClick;

  public final android.view.View.OnClickListener privacyClick;

  // pending change flags
  public long ch = -1L;

  /**
   * The count 9 passed to mapBindings sets the array length, which covers slots 0 to 8 used below.
   */
  public AboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (DrawerLayout) bindings[0]
        , (ImageView) bindings[8]
        , (PltToolbar) bindings[7]
        );
    this.infoText = (HtmlTextView) bindings[1];
    // Each mapped view's tag is cleared once it has been captured, so the tag no longer holds
    // binding data.
    this.infoText.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.divider = (View) bindings[3];
    this.divider.setTag(null);
    this.versionView = (TextView) bindings[4];
    this.versionView.setTag(null);
    this.termsView = (TextView) bindings[5];
    this.termsView.setTag(null);
    this.privacyView = (TextView) bindings[6];
    this.privacyView.setTag(null);
    this.drawerLayout.setTag(null);
    // Lets DataBindingUtil.getBinding(root) return this instance.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // The number given to each listener comes back as the index that onItemClick switches on.
    this.titleClick = new CallbackClickListener(this, 1);
    this.versionClick = new CallbackClickListener(this, 2);
    this.termsClick = new CallbackClickListener(this, 3);
    this.privacyClick = new CallbackClickListener(this, 4);
    invalidateAll();
  }

  @Override
  public void setActivity(@Nullable AboutActivity Activity) {
    // No view depends on the activity, so a rebind caused by setActivity alone (flags 1) changes
    // nothing; only clicks read mActivity.
    this.mActivity = Activity;
    synchronized(this) {
      ch |= 1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // This is true while any bit is set, including the all-ones value ch starts with.
      if (ch != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because bit 2 already makes executeBindings refresh every view.
      ch = 2;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a change made during binding sets ch again and
      // schedules another pass instead of being lost.
      dirtyFlags = ch;
      ch = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      if ((dirtyFlags & 0x2L) != 0) {
        dirtyFlags |= 0x8L;
      }
    }

    // For example, after setActivity alone dirtyFlags is 1 and this block is skipped; only
    // invalidateAll (flags 2) sets the text and listeners.
    if ((dirtyFlags & 0x2L) != 0) {
      // The about_info string is formatted with the literal "2.1" as its argument.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, infoText.getResources().getString(R.string.about_info, "2.1"));
      this.titleView.setVisibility(View.GONE);
      this.titleView.setOnClickListener(titleClick);
      this.divider.setVisibility(View.GONE);
      this.versionView.setOnClickListener(versionClick);
      this.termsView.setOnClickListener(termsClick);
      this.privacyView.setOnClickListener(privacyClick);
    }
  }

  // callback impls
  @Override
  public final void onItemClick(int index, View view) {
    // The index mapping is 1 (titleView) to reviewApp, 2 (versionView) to showPrivacyPolicy, 3
    // (termsView) to showEula and 4 (privacyView) to contactUs; any other index is ignored.
    switch(index) {
      case 1: {
        // localize variables for thread safety
        // activity
        AboutActivity activity = mActivity;
        // activity != null
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (activity) != (null);
        // A click before setActivity, or after the activity was set to null, does nothing.
        if (ActivityJavaLangObjectNull) {



          activity.reviewApp();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // activity
        AboutActivity activity = mActivity;
        // activity != null
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (activity) != (null);
        if (ActivityJavaLangObjectNull) {



          activity.showPrivacyPolicy();
        }
        break;
      }
      case 3: {
        // localize variables for thread safety
        // activity
        AboutActivity activity = mActivity;
        // activity != null
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (activity) != (null);
        if (ActivityJavaLangObjectNull) {



          activity.showEula();
        }
        break;
      }
      case 4: {
        // localize variables for thread safety
        // activity
        AboutActivity activity = mActivity;
        // activity != null
        boolean ActivityJavaLangObjectNull = false;



        ActivityJavaLangObjectNull = (activity) != (null);
        if (ActivityJavaLangObjectNull) {



          activity.contactUs();
        }
        break;
      }
    }
  }
}
