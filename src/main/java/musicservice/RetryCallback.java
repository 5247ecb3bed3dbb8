package musicservice;

import app.music.contract.ServiceCallback;

import f.x.y;

/**
 * Callback for the music service connection; loads the playlists once connected.
 */
public class RetryCallback implements ServiceCallback {

    /**
     * The music service fragment.
     */
    public final MusicServiceFragment fragment;

    /**
     * Initializes a new instance of the callback.
     * @param fragment The parent fragment.
     */
    public RetryCallback(MusicServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // Marks authorization as pending, so the next onResume does not start another connect
        // while playlists load.
        fragment.failed = false;
        fragment.pending = true;

        // Without an item or a provider, nothing is loaded and no result callback runs.
        if (fragment.item != null) {
            PlaylistProvider service = y.a(fragment.getContext(), fragment.item.model);

            if (service != null) {
                service.loadPlaylists(fragment.getActivity(), new PlaylistResultCallback(fragment));
            }
        }
    }

    @Override
    public void onError(ServiceError error) {
        // An error also sets pending, so the following onResume skips reconnecting once.
        fragment.failed = false;
        fragment.pending = true;

        MusicServiceFragment.showError(fragment, error);

        y.b(fragment.binding.list, 200);
        y.b(fragment.binding.emptyContainer, 200);
        y.a(fragment.binding.container, 200);
    }
}
