/*
 * Every operation goes through withRemote, which builds a RemoteClient from connectionParams,
 * binds to the Spotify app and runs a Step once the app welcomes the client. Each Step disconnects
 * the client itself when done; a failed connection is disconnected in withRemote and reported as a
 * ServiceError.
 */
package app.music.spotify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.spotify.android.appremote.api.error.LoggedOutException;
import com.spotify.protocol.types.Empty;
import com.spotify.protocol.types.ListItem;
import com.spotify.protocol.types.ListItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.music.contract.PlaylistCallback;
import app.music.contract.ServiceCallback;
import app.remote.connection.AppRemoteApi;
import app.remote.connection.ConnectionManager;
import app.remote.connection.ConnectionParams;
import app.remote.connection.Features;
import app.remote.connection.RemoteClient;
import musicservice.Playlist;
import musicservice.PlaylistProvider;
import musicservice.ServiceError;

/**
 * Spotify playlists through the Spotify app: each step connects to the app over app-remote, makes
 * its call and disconnects. A playlist's name is its Spotify URI.
 */
public class SpotifyProvider implements PlaylistProvider {

    public static final String CLIENT_ID = "backbeat-companion";
    public static final String REDIRECT_URI = "backbeat-companion://spotify-callback";
    public static final String SPOTIFY_PACKAGE = "com.spotify.music";

    public static final String GET_PLAYLISTS = "com.spotify.get_playlists";
    public static final String PLAY_URI = "com.spotify.play_uri";

    public static ConnectionParams connectionParams() {
        // RemoteClient reads the package name for its bind, and the client id, redirect URI and
        // features for its hello.
        return new ConnectionParams(CLIENT_ID, REDIRECT_URI, null, SPOTIFY_PACKAGE, "token", 0, 0, 0, 0,
                new String[] { "app-remote-control", "playlist-read" }, null, null, Features.SUPPORTED_FEATURES, null);
    }

    /**
     * Connects, hands the API to the step, and reports a failed connection to onFailure.
     */
    public static boolean withRemote(Context context, Step step, ErrorHandler onFailure) {
        // A new client for each call, so no connection is shared between operations.
        RemoteClient client = new RemoteClient(context, connectionParams());
        // Returns bindService's answer; when it is false neither listener method runs, so the
        // failure shows only in this return value.
        return client.connect(new ConnectionManager.ConnectionListener() {
            @Override
            public void onConnected(AppRemoteApi api) {
                step.run(api, client);
            }

            @Override
            public void onConnectionFailed(Throwable error) {
                client.disconnect();
                // LoggedOutException, which RemoteClient raises when the app aborts with the
                // logged-out reason, becomes AuthError; any other error becomes Other.
                onFailure.onError(error instanceof LoggedOutException ? ServiceError.AuthError : ServiceError.Other);
            }
        });
    }

    @Override
    public boolean connect(Activity activity, ServiceCallback callback) {
        return withRemote(activity, (api, client) -> {
            // Reaching the app is all connect needs to prove, so the client is released before
            // success is reported.
            client.disconnect();
            callback.onRetry();
        }, callback::onError);
    }

    @Override
    public void loadPlaylists(Context context, PlaylistCallback callback) {
        withRemote(context, (api, client) -> api.call(GET_PLAYLISTS, ListItems.class).setResultCallback(result -> {
            // Disconnects before checking success, so both outcomes release the binding.
            client.disconnect();
            if (!result.isSuccess()) {
                callback.onError(ServiceError.Other);
                return;
            }
            List<Playlist> playlists = new ArrayList<>();
            for (ListItem item : result.getData().items) {
                // Each item's URI becomes the playlist name, which playPlaylist sends back as the
                // "uri" argument.
                playlists.add(new Playlist(item.title, item.uri));
            }
            callback.onPlaylistsLoaded(playlists);
        }), callback::onError);
    }

    @Override
    public void setToken(Context context, String token) {
        // The Spotify app holds the user's login, so no token is kept here.
    }

    @Override
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Connecting starts no activity.
    }

    @Override
    public void playPlaylist(Context context, String name) {
        withRemote(context, (api, client) -> api.call(PLAY_URI, Collections.singletonMap("uri", name), Empty.class)
                .setResultCallback(result -> client.disconnect()), error -> { });
    }

    public interface Step {
        void run(AppRemoteApi api, RemoteClient client);
    }

    public interface ErrorHandler {
        void onError(ServiceError error);
    }
}
