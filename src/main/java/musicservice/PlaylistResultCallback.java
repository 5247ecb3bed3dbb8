/*
 * Receives playlist load results for MusicServiceFragment. A success replaces the adapter's items,
 * preselects the saved playlist and calls y.a and y.b on the list and the empty container. An
 * error shows its message through showError.
 */
package musicservice;

import app.music.contract.PlaylistCallback;

import f.x.y;

import java.util.List;

/**
 * Callback for playlist retrieval results.
 */
public class PlaylistResultCallback implements PlaylistCallback {

    /**
     * The playlist selection fragment.
     */
    public final MusicServiceFragment fragment;

    /**
     * Initializes a new instance of the callback.
     * @param fragment The parent fragment.
     */
    public PlaylistResultCallback(MusicServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaylistsLoaded(List<Playlist> playlists) {
        fragment.adapter.items.clear();
        fragment.adapter.items.addAll(playlists);
        fragment.adapter.notifyDataSetChanged();

        // The adapter compares the selection by reference, so the selected entry must come from
        // the new list. The first playlist whose name matches the saved item's name is selected,
        // and none is selected if nothing matches.
        for (Playlist playlist : playlists) {
            if (playlist.name.equals(fragment.item.name)) {
                fragment.adapter.selectedItem = playlist;
                break;
            }
        }

        y.a(fragment.binding.list, 200);
        y.b(fragment.binding.emptyContainer, 200);
    }

    @Override
    public void onError(ServiceError error) {
        MusicServiceFragment.showError(fragment, error);

        y.b(fragment.binding.list, 200);
        y.b(fragment.binding.emptyContainer, 200);
        y.a(fragment.binding.container, 200);
    }
}
