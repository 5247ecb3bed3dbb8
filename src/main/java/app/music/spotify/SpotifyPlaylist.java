/*
 * Spotify's intro screen: it inflates its binding, sets itself as the binding's item and starts
 * the shared connect flow from play.
 */
package app.music.spotify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.music.ServiceIntroFragment;
import app.ui.binding.SpotifyIntroBinding;
import musicservice.MusicService;

/** Introduces Spotify while it is not connected. Its button connects to the Spotify app. */
public class SpotifyPlaylist extends ServiceIntroFragment {

    public SpotifyIntroBinding binding;

    /**
     * Android recreates fragments through a public no-argument constructor, so the service is
     * fixed here rather than passed in.
     */
    public SpotifyPlaylist() {
        super(MusicService.Spotify);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SpotifyIntroBinding.inflate(inflater, container, false);
        binding.setItem(this);
        return binding.getRoot();
    }

    public void play() {
        connect();
    }

    @Override
    public int getTitleRes() {
        return R.string.music_service_spotify;
    }
}
