package musicservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PlaylistItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter for the playlist options display list.
 */
public class PlaylistAdapter extends RecyclerView.Adapter {

    /**
     * Holds the view cell binding.
     */
    public class PlaylistHolder extends RecyclerView.ViewHolder {
        public PlaylistItemBinding binding;

        /**
         * Initializes a new instance of the PlaylistHolder class.
         * @param binding The layout binding for the cell UI.
         */
        public PlaylistHolder(PlaylistItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The currently displayed items.
     */
    public List<Playlist> items;

    /**
     * Listener for item selection changes.
     */
    public OnPlaylistSelectedListener listener;

    /**
     * The currently selected item.
     */
    public Playlist selectedItem;

    /**
     * Initializes a new instance of the PlaylistAdapter class.
     */
    public PlaylistAdapter() {
        // Callers replace the contents in place, so the adapter keeps the same list instance.
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistHolder item = (PlaylistHolder)holder;
        Playlist data = items.get(position);
        item.binding.setPlaylist(data);

        // Compares by reference. The saved selection must be the same instance as an entry in
        // items, as PlaylistResultCallback sets it.
        boolean selected = items.get(position) == selectedItem;
        item.binding.icon.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The click listener is rebound on every bind, so it always uses the holder's current
        // position.
        item.itemView.setOnClickListener(view -> notifySelected(item));

        // The binding's selected flag marks the last row only. The icon above shows the actual
        // selection.
        boolean last = position == items.size() - 1;
        item.binding.setSelected(last);
    }

    /**
     * Handles selection changes by the user, updating the view and firing the listener callback.
     * @param item The currently selected item.
     */
    private void notifySelected(PlaylistHolder item) {

        // Capture the currently selected position.
        Playlist selected = items.get(item.getAdapterPosition());

        // Unselect the currently selected item.
        int previousSelected = -1;
        // The previous row is redrawn only when it differs from the new selection. Tapping the
        // selected row again redraws it once.
        if (selectedItem != null && selectedItem != selected) {
            previousSelected = items.indexOf(selectedItem);
        }

        // Update the selection.
        selectedItem = selected;

        // Update the UI.
        int currentSelected = -1;
        // selected was read from items, so it is found here. indexOf returns the first match if
        // the same instance appears twice.
        if (items.contains(selected)) {
            currentSelected = items.indexOf(selected);
        }

        if (previousSelected >= 0) {
            notifyItemChanged(previousSelected);
        }
        if (currentSelected >= 0) {
            notifyItemChanged(currentSelected);
        }

        // Send out the selection changed callback.
        if (listener != null) {
            // The listener fires even when the already-selected playlist is tapped again.
            listener.onPlaylistSelected(selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        PlaylistItemBinding binding = PlaylistItemBinding.inflate(inflater, parent, false);
        return new PlaylistHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener for playlist selection changes.
     */
    public interface OnPlaylistSelectedListener {
        /**
         * Handles the playlist selection event.
         * @param item The currently selected playlist.
         */
        void onPlaylistSelected(Playlist item);
    }
}
