/*
 * Binds the intro layout. The constructor maps seven slots: 0 is the ConstraintLayout root, 1 is
 * the button and 2 to 6 are found by id. It creates one listener numbered 1 and marks everything
 * dirty. setItem sets bit 1 and invalidateAll replaces ch with bit 2. executeBindings attaches the
 * button listener only when bit 2 is set. onItemClick ignores the index and calls the select
 * method on the item read at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import app.music.deezer.DeezerFragment;
import app.ui.click.CallbackClickListener;

public class DeezerIntroBindingImpl extends DeezerIntroBinding implements CallbackClickListener.ClickCallback {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_start_play_list_logo, 2);
    sViewsWithIds.put(R.id.ll_start_play_list_text, 3);
    sViewsWithIds.put(R.id.tv_start_play_list_title, 4);
    sViewsWithIds.put(R.id.tv_start_play_list_info, 5);
    sViewsWithIds.put(R.id.plt_logo, 6);
  }

  // views
  @NonNull
  public final ConstraintLayout root;

  // listeners
  public final android.view.View.OnClickListener itemClick;

  // pending change flags
  public long ch = -1L;

  public DeezerIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DeezerIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (PltButton) bindings[1]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (ImageView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.button.setTag(null);
    // Inside this constructor, root names the View parameter, while this.root is the
    // ConstraintLayout field taken from slot 0.
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    this.itemClick = new CallbackClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void setItem(@Nullable DeezerFragment Item) {
    this.mItem = Item;
    synchronized(this) {
      ch |= 1L;
    }
    notifyPropertyChanged(1);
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
      // Assigns bit 2, dropping any pending bit 1, since bit 2 already covers the only view
      // update.
      ch = 2;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = ch;
      ch = 0;
    }

    // setItem alone (flags 1) skips this step; the item is read only when the button is clicked.
    if ((dirtyFlags & 0x2L) != 0) {
        this.button.setOnClickListener(itemClick);
    }
  }

  // callback impls
  @Override
  public final void onItemClick(int index, View view) {
    // localize variables for thread safety
    // item
    DeezerFragment item = mItem;
    // item != null
    boolean ItemJavaLangObjectNull = false;



    ItemJavaLangObjectNull = (item) != (null);
    // A click before setItem, or after the item was set to null, does nothing.
    if (ItemJavaLangObjectNull) {



      item.selectDeezer();
    }
  }
}
