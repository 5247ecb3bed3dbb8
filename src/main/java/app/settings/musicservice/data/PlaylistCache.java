package app.settings.musicservice.data;

import java.util.List;

import musicservice.Playlist;

/**
 * The playlists last loaded, shared by the playlist screens. A retry empties it first.
 */
public class PlaylistCache {

    public static PlaylistCache instance;

    public List<Playlist> playlists;

    public static synchronized PlaylistCache getInstance() {
        if (instance == null) {
            instance = new PlaylistCache();
        }
        return instance;
    }
}
