package app.custombutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltDeviceManager;
import app.bluetooth.device.ServicePltDeviceManager;
import app.headset.standin.StandInHeadset;
import com.jalbebex.services.sdk.JalbebexService;
import app.settings.features.CustomButtonFragment;
import app.settings.features.FeatureAdapter;
import app.support.AppStartup;
import app.command.GaiaDeviceManager;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import app.support.ServiceLocator;
import app.support.SettingsStore;

@RunWith(RobolectricTestRunner.class)
/** The music services from My Tap: Deezer's login and Spotify's app lead to a playlist that the headset's tap plays. */
public class MusicServiceTest extends CustomButtonHost {
    /** In My Tap the double tap is set to the service; its row opens the service's playlist screen. */
    private void openPlaylists(Headset.ButtonAction service) {
        CustomButtonFragment fragment = openCustomButton();
        fragment.binding.primaryButton.performClick();
        pick(fragment.singleTapPopup, service);
        ((app.ui.binding.FragmentCustomButtonBindingImpl) fragment.binding).actionContainer.performClick();
        host.settle();
    }

    private androidx.fragment.app.Fragment shown() {
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Plays the WebView's part in the Deezer login: loads the login page and hands its redirect to the dialog. */
    private void logInToDeezer() throws Exception {
        app.oauth.OAuthDialog dialog = (app.oauth.OAuthDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(shadowOf(dialog.webView).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        dialog.webViewClient.shouldOverrideUrlLoading(dialog.webView, page.getHeaderField("Location"));
    }

    private com.deezer.server.DeezerServer deezer(boolean grantLogin) throws Exception {
        org.json.JSONArray playlists = new org.json.JSONArray()
                .put(new org.json.JSONObject().put("id", 11).put("title", "Morning run").put("link", "https://www.deezer.com/playlist/11"))
                .put(new org.json.JSONObject().put("id", 12).put("title", "Cool down").put("link", "https://www.deezer.com/playlist/12"));
        com.deezer.server.DeezerServer server = new com.deezer.server.DeezerServer(
                new org.json.JSONObject().put("id", 42).put("name", "runner"), "tok-42", playlists, grantLogin);
        server.start();
        return server;
    }


    /**
     * Deezer from My Tap: the login goes through Deezer's pages, the playlists show, the one picked
     * is kept, and the headset's Deezer tap asks to play it.
     */
    @Test
    public void deezerPlaylistChosenInMyTapPlaysOnTheTap() throws Exception {
        com.deezer.server.DeezerServer server = deezer(true);
        try {
            startWithHeadset(Headset.DeviceModel.BbFit2100);
            openPlaylists(Headset.ButtonAction.Deezer);
            ((app.music.deezer.DeezerFragment) shown()).binding.button.performClick();
            logInToDeezer();
            await(() -> { host.settle(); return host.tap("Cool down"); });
            standIn.sendButton(GaiaDeviceManager.Companion.getActionCodes().get(Headset.ButtonAction.Deezer));
            Intent[] play = new Intent[1];
            await(() -> (play[0] = shadowOf(host.app).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, play[0].getAction());
            assertEquals("https://www.deezer.com/playlist/12", play[0].getDataString());
        } finally {
            server.stop();
        }
    }

    /** A login Deezer refuses shows the error. */
    @Test
    public void refusedDeezerLoginShowsTheError() throws Exception {
        com.deezer.server.DeezerServer server = deezer(false);
        try {
            startWithHeadset(Headset.DeviceModel.BbFit2100);
            openPlaylists(Headset.ButtonAction.Deezer);
            ((app.music.deezer.DeezerFragment) shown()).binding.button.performClick();
            logInToDeezer();
            await(() -> host.app.getString(R.string.music_service_no_auth).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
        }
    }

    /**
     * Spotify from My Tap: it connects through the Spotify app, the playlist picked is kept and the
     * headset's Spotify tap plays it; Disconnect turns the service off.
     */
    @Test
    public void spotifyPlaylistChosenInMyTapPlaysOnTheTap() throws Exception {
        com.spotify.music.SpotifyApp spotify = new com.spotify.music.SpotifyApp(true)
                .addPlaylist("spotify:playlist:run", "Morning run")
                .addPlaylist("spotify:playlist:cool", "Cool down");
        shadowOf(host.app).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(com.spotify.music.SpotifyApp.PACKAGE, com.spotify.music.SpotifyApp.class.getName()), spotify);
        startWithHeadset(Headset.DeviceModel.BbFit2100);
        openPlaylists(Headset.ButtonAction.Spotify);
        ((app.music.spotify.SpotifyPlaylist) shown()).binding.playButton.performClick();
        host.settle();
        assertTrue(host.tap("Cool down"));
        tap(Headset.ButtonAction.Spotify);
        await(() -> java.util.Collections.singletonList("spotify:playlist:cool").equals(spotify.played));

        // The menu's Disconnect asks first; confirmed, the service is off and the screen closes.
        shadowOf(host.top()).clickMenuItem(R.id.disconnect);
        host.settle();
        assertTrue(host.tap(host.app.getString(R.string.music_service_disconnect_spotify)));
        assertFalse(SettingsStore.getInstance(host.app).isConnected(musicservice.MusicService.Spotify));
        assertEquals(-1, host.indexOf(com.jalbebex.backbeatcompanion.ui.headset.settings.playlist.PlayListActivity.class));
    }
}
