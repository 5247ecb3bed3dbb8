package musicservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.music.contract.PlaylistCallback;
import app.music.contract.ServiceCallback;

/**
 * A music service playlist source. A false result from connect means the connection could not be
 * started, and MusicServiceFragment records it as failed. Activity results are forwarded here from
 * the hosting fragment.
 */
public interface PlaylistProvider {

    /**
     * Connects to the music service provider to retrieve playlists.
     */
    boolean connect(Activity activity, ServiceCallback callback);

    /**
     * Loads the list of playlists for the connected account.
     * @param context The activity context.
     * @param callback The result callback.
     */
    void loadPlaylists(Context context, PlaylistCallback callback);

    /**
     * Receives the token from the service provider.
     * @param context The activity context.
     * @param token The service token.
     */
    void setToken(Context context, String token);

    /**
     * Receives the results from an Activity request.
     * @param activity The parent activity.
     * @param requestCode The request code.
     * @param resultCode The request result code.
     * @param data The request data.
     */
    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Asks the music service to play a playlist.
     * @param context The caller's context.
     * @param name The playlist's name, as Playlist.name holds it.
     */
    void playPlaylist(Context context, String name);
}
