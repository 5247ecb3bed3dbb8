/*
 * connect, loadPlaylists and setToken first go through getSession, which builds one ConnectSession
 * and restores any stored token into it. Login outcomes reach the ServiceCallback, and playlist
 * requests report to the PlaylistCallback. toServiceError turns the exceptions from both paths
 * into ServiceError values.
 */
package app.music.deezer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.deezer.sdk.network.request.event.DeezerError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.music.contract.PlaylistCallback;
import app.music.contract.ServiceCallback;
import app.request.ApiRequest;
import app.request.RequestErrors;
import app.session.AccessToken;
import app.session.ConnectSession;
import app.session.SessionStore;
import app.session.listener.AuthListener;
import musicservice.Playlist;
import musicservice.PlaylistProvider;
import musicservice.ServiceError;

/**
 * Deezer playlists: logs in through the Deezer login dialog, keeps the session in SessionStore,
 * lists the user's playlists from the API and plays one by opening its link in the Deezer app.
 */
public class DeezerProvider implements PlaylistProvider {

    public static final String APP_ID = "backbeat-companion";

    public static final String[] PERMISSIONS = new String[] { "basic_access", "manage_library" };

    /**
     * The session, restored from SessionStore when first needed.
     */
    public ConnectSession session;

    /**
     * Uses the application context so the cached session holds no Activity, and restores from
     * SessionStore only on the first call. Later calls return the same instance whatever context
     * they pass.
     */
    public ConnectSession getSession(Context context) {
        if (session == null) {
            session = new ConnectSession(context.getApplicationContext(), APP_ID);
            new SessionStore().restoreSession(session, context);
        }
        return session;
    }

    @Override
    public boolean connect(Activity activity, ServiceCallback callback) {
        final ConnectSession session = getSession(activity);
        // A still-valid restored session skips the login dialog and reports success at once.
        if (session.isSessionValid()) {
            callback.onRetry();
            return true;
        }
        session.login(activity, PERMISSIONS, new AuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // Persists the new login before reporting success, so a later restore finds it.
                new SessionStore().saveSession(session, activity);
                callback.onRetry();
            }

            @Override
            public void onCancel() {
                // A dismissed dialog counts as an auth failure, which ServiceIntroFragment shows
                // as the no-auth message.
                callback.onError(ServiceError.AuthError);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(toServiceError(exception));
            }
        });
        return true;
    }

    @Override
    public void loadPlaylists(Context context, PlaylistCallback callback) {
        ConnectSession session = getSession(context);
        session.executor.execute(session.new RequestTask(new ApiRequest("user/me/playlists"), new RequestErrors.RequestCallback() {
            @Override
            public void onResult(Object result, Object data) {
                List<Playlist> playlists = new ArrayList<>();
                // A result that is not a List, or items that are not app.model2.Playlist, give an
                // empty or shorter list that is still reported as loaded rather than as an error.
                // Each kept item's link becomes the Playlist name that playPlaylist later opens.
                if (result instanceof List) {
                    for (Object item : (List<?>) result) {
                        if (item instanceof app.model2.Playlist) {
                            app.model2.Playlist playlist = (app.model2.Playlist) item;
                            playlists.add(new Playlist(playlist.title, playlist.link));
                        }
                    }
                }
                callback.onPlaylistsLoaded(playlists);
            }

            @Override
            public void onUnparsedResult(String response, Object data) {
                callback.onError(ServiceError.Other);
            }

            @Override
            public void onException(Exception exception, Object data) {
                callback.onError(toServiceError(exception));
            }
        }));
    }

    @Override
    public void setToken(Context context, String token) {
        ConnectSession session = getSession(context);
        // Installs the given token in the session and saves it, so later restores use it.
        session.setSession(context, new AccessToken(token, 0L));
        new SessionStore().saveSession(session, context);
    }

    @Override
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The login runs in a dialog, so no activity result belongs to it.
    }

    /**
     * The playlist's name is its Deezer link, which the Deezer app opens and plays.
     */
    @Override
    public void playPlaylist(Context context, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(name));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * IOException is checked first, so a network failure is NoInternet. A DeezerError whose type
     * string equals OAUTH_FAILURE's name becomes AuthError, and anything else, null included, is
     * Other.
     */
    public static ServiceError toServiceError(Exception exception) {
        if (exception instanceof IOException) {
            return ServiceError.NoInternet;
        }
        if (exception instanceof DeezerError
                && RequestErrors.DeezerErrorType.OAUTH_FAILURE.name().equals(((DeezerError) exception).getErrorType())) {
            return ServiceError.AuthError;
        }
        return ServiceError.Other;
    }
}
