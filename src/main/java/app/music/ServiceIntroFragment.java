/*
 * Subclasses pass in their MusicService and call connect from their button. The provider's outcome
 * comes back through the ServiceCallback methods here, which either replace this screen or show a
 * toast.
 */
package app.music;

import com.jalbebex.backbeatcompanion.R;

import app.headset.settings.TitledFragment;
import app.headset.ui.BaseHeadsetActivity;
import app.music.contract.ServiceCallback;
import app.support.DialogHelper;
import app.support.SettingsStore;
import f.x.y;
import musicservice.MusicService;
import musicservice.MusicServiceFragment;
import musicservice.ServiceError;

/**
 * Introduces a music service while it is not connected. Its button connects the service's provider;
 * once connected, the service is enabled and its playlists are shown.
 */
public abstract class ServiceIntroFragment extends TitledFragment implements ServiceCallback {

    private final MusicService service;

    protected ServiceIntroFragment(MusicService service) {
        this.service = service;
    }

    protected void connect() {
        // This fragment is passed as the ServiceCallback, so the outcome lands in onRetry or
        // onError below.
        y.a(getContext(), service).connect(getActivity(), this);
    }

    @Override
    public void onRetry() {
        // Marks the service enabled before swapping screens; the cast requires the host activity
        // to be a BaseHeadsetActivity.
        SettingsStore.getInstance(getContext()).setEnabled(service, true);
        ((BaseHeadsetActivity) getActivity()).replaceFragment(MusicServiceFragment.newInstance(service));
    }

    @Override
    public void onError(ServiceError error) {
        // AuthError and NoInternet get their own messages; any other value, null included, falls
        // through to the generic text.
        DialogHelper.showToast(getContext(), error == ServiceError.AuthError ? R.string.music_service_no_auth
                : error == ServiceError.NoInternet ? R.string.music_service_no_internet : R.string.music_service_generic_error);
    }

    @Override
    public String[] getFragmentPermissions() {
        return null;
    }
}
