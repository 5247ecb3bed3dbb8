/*
 * Binds a checkable playlist row: the playlist title goes into a text label, and the selected flag
 * sets the visibility of a checkmark view. Setters mark a dirty bit and request a rebind, and
 * executeBindings applies only the changes whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import musicservice.Playlist;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalbebex.backbeatcompanion.R;

public class CheckableItemBinding extends PlaylistItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_checkmark, 3);
    }
    // views
    public final android.view.View checkmark;
    public final android.widget.TextView titleLabel;

    public CheckableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CheckableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (img_checkmark) goes to the base class as an ImageView, and slot 0, the root
        // LinearLayout, goes in as container.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[0]
                );
        this.titleLabel = (android.widget.TextView) bindings[1];
        this.titleLabel.setTag(null);
        this.checkmark = (android.view.View) bindings[2];
        this.checkmark.setTag(null);
        this.container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit beside selected (0x1) and playlist (0x2); it matches
                // both the 0x5 and 0x6 masks, so the first pass sets both the title and the
                // checkmark visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlaylist(Playlist Playlist) {
        this.mPlaylist = Playlist;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // selected
        boolean selected = false;
        int colorIntCheckmark = 0;
        java.lang.String playlistName = null;
        // playlist
        Playlist playlist = this.mPlaylist;


        selected = this.mSelected;
        // Example: selected true gives 4, View.INVISIBLE, which hides the checkmark but keeps its
        // space. Selected false gives 0, View.VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read selected ? 4 : 0
                colorIntCheckmark = ((selected) ? (4) : (0));
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null playlist, playlistName stays null and the label is set to null text,
                // so it shows nothing.
                if (playlist != null) {
                    // read playlist.title
                    playlistName = playlist.title;
                }
        }
        // The title and the checkmark are updated independently: a selection change leaves the
        // text alone, and a playlist change leaves the visibility alone.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, playlistName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.checkmark.setVisibility(colorIntCheckmark);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
