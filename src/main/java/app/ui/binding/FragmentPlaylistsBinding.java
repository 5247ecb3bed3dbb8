/*
 * Binds the playlists fragment: a message text, a title text and a retry button sit over a
 * recycler and the loading and error panels. Seven views are mapped: the three found by id go to
 * PlayListBinding, and four tagged views are kept here. Each setter stores selectedPosition,
 * playlistName or the view model and sets one dirty bit. executeBindings pushes the text values
 * and, on a full rebind, attaches the retry listener, whose clicks reset the cache and reconnect.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import musicservice.MusicServiceFragment;
import app.settings.musicservice.data.PlaylistCache;
import app.ui.click.CallbackClickListener;
import f.x.y;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public class FragmentPlaylistsBinding extends PlayListBinding implements CallbackClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.layout_loading_error, 5);
        sViewsWithIds.put(R.id.layout_loading_playlists, 6);
    }

    public final RelativeLayout root;
    public final TextView messageText;
    public final TextView titleText;
    public final PltButton retryButton;

    public final View.OnClickListener retryClickListener;

    public long mDirtyFlags = -1L;

    public FragmentPlaylistsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentPlaylistsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots reach the superclass in the order error panel 5, loading panel 6, recycler 4.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (RelativeLayout) bindings[6], (RecyclerView) bindings[4]);

        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);

        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);

        this.retryButton = (PltButton) bindings[3];
        this.retryButton.setTag(null);

        // The root parameter gets the binding tag, not the root field, which holds slot 0.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Listeners
        retryClickListener = new CallbackClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Bit 1 is never tested in executeBindings; the fragment is read only when retry is clicked.
     */
    @Override
    public void setViewModel(MusicServiceFragment variable) {
        this.mViewModel = variable;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }

        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSelectedPosition(int variable) {
        this.selectedPosition = variable;
        synchronized(this) {
            this.mDirtyFlags |= 2;
        }

        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is the full-rebind flag. Masks 10 and 12 combine it with the selection bit 2 and
            // the name bit 4.
            this.mDirtyFlags = 8;
        }

        requestRebind();
    }

    @Override
    public void setPlaylistName(String variable) {
        this.playlistName = variable;
        synchronized(this) {
            this.mDirtyFlags |= 4;
        }

        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int selectedPositionMessageText = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }

        // flag: 2
        final int selectedPosition = this.selectedPosition;
        // flag: 4
        final String playlistName = this.playlistName;
        // Example: setPlaylistName alone leaves only bit 4. Then 4 & 10 is 0, so the message keeps
        // its text, while 4 & 12 is nonzero, so the title is updated.
        if((dirtyFlags & 10) != 0) {
            selectedPositionMessageText = selectedPosition;
        }
        if((dirtyFlags & 10) != 0) {
            // the value is a string resource id
            this.messageText.setText(selectedPositionMessageText);
        }
        if ((dirtyFlags & 12) != 0) {
            TextViewBindingAdapter.setText(this.titleText, playlistName);
        }
        if((dirtyFlags & 8) != 0) {
            this.retryButton.setOnClickListener(this.retryClickListener);
        }
    }

    @Override
    public final void onItemClick(int label, View originView) {
        // view model
        MusicServiceFragment viewModel = this.mViewModel;
        // view model != null
        boolean javaLangObjectNull = false;

        javaLangObjectNull = (viewModel) != (null);
        if (javaLangObjectNull) {
            // y.b receives the fragment's container and 200 first. Then the shared PlaylistCache
            // playlists are set to null before connect() runs, so the reconnect starts with no
            // cached list.
            y.b(viewModel.binding.container, 200);
            PlaylistCache.getInstance().playlists = null;
            viewModel.connect();
        }
    }

}
