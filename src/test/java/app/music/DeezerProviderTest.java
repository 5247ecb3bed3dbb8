package app.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.deezer.server.DeezerServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.music.contract.PlaylistCallback;
import app.music.contract.ServiceCallback;
import app.music.deezer.DeezerProvider;
import app.oauth.OAuthDialog;
import musicservice.Playlist;
import musicservice.ServiceError;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeezerProviderTest {
    private DeezerServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Object[] outcome = new Object[1];

    private final ServiceCallback connected = new ServiceCallback() {
        @Override public void onRetry() { outcome[0] = "connected"; }
        @Override public void onError(ServiceError error) { outcome[0] = error; }
    };

    private void startServer(boolean grantLogin) throws Exception {
        // The system grants INTERNET on install, as the manifest asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        JSONArray playlists = new JSONArray()
                .put(new JSONObject().put("id", 11).put("title", "Morning run").put("link", "https://www.deezer.com/playlist/11"))
                .put(new JSONObject().put("id", 12).put("title", "Cool down").put("link", "https://www.deezer.com/playlist/12"));
        server = new DeezerServer(new JSONObject().put("id", 42).put("name", "runner"), "tok-42", playlists, grantLogin);
        server.start();
    }

    /** Plays the WebView's part: loads the login page and hands the redirect it answers to the dialog. */
    private void logIn() throws Exception {
        OAuthDialog dialog = (OAuthDialog) ShadowDialog.getLatestDialog();
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(dialog.webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        dialog.webViewClient.shouldOverrideUrlLoading(dialog.webView, page.getHeaderField("Location"));
    }

    private void awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void logsInListsPlaylistsAndPlaysTheChosenOne() throws Exception {
        startServer(true);
        new DeezerProvider().connect(activity, connected);
        logIn();
        awaitOutcome();
        assertEquals("connected", outcome[0]);

        outcome[0] = null;
        new DeezerProvider().loadPlaylists(activity, new PlaylistCallback() {
            @Override public void onPlaylistsLoaded(List<Playlist> playlists) { outcome[0] = playlists; }
            @Override public void onError(ServiceError error) { outcome[0] = error; }
        });
        awaitOutcome();
        List<Playlist> playlists = (List<Playlist>) outcome[0];
        assertEquals("Cool down", playlists.get(1).title);

        Application app = RuntimeEnvironment.getApplication();
        new DeezerProvider().playPlaylist(app, playlists.get(1).name);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.deezer.com/playlist/12", play.getDataString());
    }

    @Test
    public void refusedLoginReportsAnAuthError() throws Exception {
        startServer(false);
        new DeezerProvider().connect(activity, connected);
        logIn();
        awaitOutcome();
        assertEquals(ServiceError.AuthError, outcome[0]);
    }
}
