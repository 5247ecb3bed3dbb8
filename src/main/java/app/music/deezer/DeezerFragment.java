package app.music.deezer;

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
import app.ui.binding.DeezerIntroBinding;
import f.x.y;
import musicservice.MusicService;
import musicservice.MusicServiceFragment;
import musicservice.ServiceError;

/**
 * Introduces Deezer while it is not connected. Its button logs in; once connected, the service is
 * enabled and its playlists are shown.
 */
public class DeezerFragment extends TitledFragment implements ServiceCallback {

    public DeezerIntroBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeezerIntroBinding.inflate(inflater, container, false);
        binding.setItem(this);
        return binding.getRoot();
    }

    public void selectDeezer() {
        y.a(getContext(), MusicService.Deezer).connect(getActivity(), this);
    }

    @Override
    public void onRetry() {
        SettingsStore.getInstance(getContext()).setEnabled(MusicService.Deezer, true);
        ((BaseHeadsetActivity) getActivity()).replaceFragment(MusicServiceFragment.newInstance(MusicService.Deezer));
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
        return R.string.music_service_deezer;
    }
}
