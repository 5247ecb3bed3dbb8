package app.music.contract;

import java.util.List;

import musicservice.Playlist;
import musicservice.ServiceError;

/**
 * Receives the playlists a music service provider loaded, or the reason it could not.
 */
public interface PlaylistCallback {

    void onPlaylistsLoaded(List<Playlist> playlists);

    void onError(ServiceError error);
}
