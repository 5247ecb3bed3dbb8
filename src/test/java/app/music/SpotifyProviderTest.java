package app.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.spotify.music.SpotifyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import app.music.contract.PlaylistCallback;
import app.music.contract.ServiceCallback;
import app.music.spotify.SpotifyProvider;
import musicservice.Playlist;
import musicservice.ServiceError;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpotifyProviderTest {

    @Test
    public void connectsListsPlaylistsAndPlaysTheChosenOne() {
        Application app = RuntimeEnvironment.getApplication();
        SpotifyApp spotify = new SpotifyApp(true)
                .addPlaylist("spotify:playlist:run", "Morning run")
                .addPlaylist("spotify:playlist:cool", "Cool down");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(SpotifyApp.PACKAGE, SpotifyApp.class.getName()), spotify);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] outcome = new Object[2];

        new SpotifyProvider().connect(activity, new ServiceCallback() {
            @Override public void onRetry() { outcome[0] = "connected"; }
            @Override public void onError(ServiceError error) { outcome[0] = error; }
        });
        new SpotifyProvider().loadPlaylists(activity, new PlaylistCallback() {
            @Override public void onPlaylistsLoaded(List<Playlist> playlists) { outcome[1] = playlists; }
            @Override public void onError(ServiceError error) { outcome[1] = error; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connected", outcome[0]);
        List<Playlist> playlists = (List<Playlist>) outcome[1];
        assertEquals("Cool down", playlists.get(1).title);

        new SpotifyProvider().playPlaylist(app, playlists.get(1).name);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("spotify:playlist:cool"), spotify.played);
    }
}
