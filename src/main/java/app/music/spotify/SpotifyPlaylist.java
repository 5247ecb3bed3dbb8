package app.music.spotify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.headset.settings.TitledFragment;
import app.headset.ui.BaseHeadsetActivity;
import app.music.contract.ServiceCallback;
import app.support.DialogHelper;
import app.support.SettingsStore;
import app.ui.binding.SpotifyIntroBinding;
import f.x.y;
import musicservice.MusicService;
import musicservice.MusicServiceFragment;
import musicservice.ServiceError;

/**
 * Introduces Spotify while it is not connected. Its button connects to the Spotify app; once
 * connected, the service is enabled and its playlists are shown.
 */
public class SpotifyPlaylist extends TitledFragment implements ServiceCallback {

    public SpotifyIntroBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SpotifyIntroBinding.inflate(inflater, container, false);
        binding.setItem(this);
        return binding.getRoot();
    }

    public void play() {
        y.a(getContext(), MusicService.Spotify).connect(getActivity(), this);
    }

    @Override
    public void onRetry() {
        SettingsStore.getInstance(getContext()).setEnabled(MusicService.Spotify, true);
        ((BaseHeadsetActivity) getActivity()).replaceFragment(MusicServiceFragment.newInstance(MusicService.Spotify));
    }

    @Override
    public void onError(ServiceError error) {
        DialogHelper.showToast(getContext(), error == ServiceError.AuthError ? R.string.music_service_no_auth
                : error == ServiceError.NoInternet ? R.string.music_service_no_internet : R.string.music_service_generic_error);
    }

    @Override
    public String[] getFragmentPermissions() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.music_service_spotify;
    }
}
