/*
 * Binds the Spotify intro layout, where the play button starts a playlist. The root
 * ConstraintLayout and the button are tagged slots 0 and 1, and the logos, text layout, title and
 * info come from the id table in slots 2 to 6. setItem raises bit 1 and invalidateAll bit 2, but
 * executeBindings attaches the click listener only on bit 2. Clicks reach onItemClick, which calls
 * play on whatever item is set at that moment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.music.spotify.SpotifyPlaylist;
import app.ui.click.CallbackClickListener;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public class SpotifyIntroBindingImpl extends SpotifyIntroBinding implements CallbackClickListener.ClickCallback {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = -1L;
    public final ConstraintLayout root;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_start_play_list_logo, 2);
        sViewsWithIds.put(R.id.ll_start_play_list_text, 3);
        sViewsWithIds.put(R.id.tv_start_play_list_title, 4);
        sViewsWithIds.put(R.id.tv_start_play_list_info, 5);
        sViewsWithIds.put(R.id.plt_logo, 6);
    }

    public SpotifyIntroBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private SpotifyIntroBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 5 (info) is passed before slot 4 (title) because the base constructor lists info
        // first; each cast matches the id table above.
        super(bindingComponent, view, 0, (PltButton) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[6], (TextView) bindings[5], (TextView) bindings[4]);
        this.playButton.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.clickListener = new CallbackClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setItem(SpotifyPlaylist item) {
        this.item = item;
        synchronized (this) {
            // No view shows the item, so bit 1 leads to no view update; the item is only read at
            // click time.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is what makes executeBindings attach the click listener.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2) != 0) {
            this.playButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int index, android.view.View view) {
        SpotifyPlaylist item = this.item;
        // A click before any item is set does nothing.
        if (item != null) item.play();
    }
}
