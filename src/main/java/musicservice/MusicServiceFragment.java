/*
 * Lets the user pick which playlist of a connected music service is assigned to the headset's
 * custom button. newInstance stores the MusicService under music_service. onCreate leaves the
 * screen if that service is not connected, and otherwise loads the saved ItemWrapper or creates a
 * new one. onCreateView builds the adapter, a RetryCallback and the provider, then calls connect;
 * RetryCallback.onRetry has PlaylistResultCallback fill the adapter, and a tapped playlist is
 * saved into the item. The pending flag, set by connect and the callbacks and cleared in onResume,
 * stops onResume from reconnecting while an authorization is under way.
 */
package musicservice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.headset.settings.TitledFragment;
import app.headset.ui.BaseHeadsetActivity;
import app.model.ItemWrapper;
import app.music.contract.ServiceCallback;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;
import app.ui.binding.PlayListBinding;

import androidx.recyclerview.widget.DividerItemDecoration;
import f.x.y;

/**
 * Music service OAuth integration fragment for playlist selection.
 */
public class MusicServiceFragment extends TitledFragment {

    /**
     * The binding for the playlist selection view.
     */
    public PlayListBinding binding;

    /**
     * Handles loaded playlist data.
     */
    public PlaylistAdapter adapter;

    /**
     * Indicates whether the last connection attempt could not be started.
     */
    public boolean failed;

    /**
     * Indicates whether authorization is pending.
     */
    public boolean pending;

    /**
     * The model for the currently selected playlist.
     */
    public ItemWrapper item;

    /**
     * Returns an instance of the fragment.
     */
    public static MusicServiceFragment newInstance(MusicService musicService) {
        MusicServiceFragment fragment = new MusicServiceFragment();

        Bundle args = new Bundle();
        args.putSerializable("music_service", musicService);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String[] getFragmentPermissions() {
        return new String[] { "My Headset", "Headset Settings", "My Tap", "Select Playlist" };
    }

    /**
     * Callbacks for authentication and account information retrieval.
     */
    public ServiceCallback callback;

    /**
     * Service provider creator.
     */
    public PlaylistProvider provider;

    /**
     * Authenticates with the music service provider.
     */
    public final void connect() {
        // Without a provider nothing happens and both flags keep their values.
        if (provider != null) {
            pending = true;
            // failed is the inverse of provider.connect's result. pending is set first, so an
            // onResume during the authorization skips its reconnect.
            failed = !provider.connect(getActivity(), callback);
            y.a(binding.emptyContainer, 200);

            if (failed) {
                y.b(binding.list, 200);
            }
        }
    }

    /**
     * Handles OAuth redirection results from the browser.
     *
     * @param requestCode The request code.
     * @param resultCode The result code from the request.
     * @param intent The completed intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (provider != null) {
            // OAuth results come back to this fragment, so they are passed on to the provider to
            // complete the authorization.
            provider.handleActivityResult(getActivity(), requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MusicService model = (MusicService)getArguments().getSerializable("music_service");

        // A missing argument, or a service that SettingsStore does not report as connected, closes
        // the screen instead of loading its configuration.
        if (model == null || !SettingsStore.getInstance(getContext()).isConnected(model)) {
            getActivity().onBackPressed();
        } else {
            // Get the playlist assigned to the selected service.
            item = ServiceLocator.getInstance().configRepository.getConfig(model);
            if (item == null) {
                // No custom button has been assigned to this music service.
                item = new ItemWrapper(model);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_disconnect, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        binding = PlayListBinding.inflate(inflater, container, false);
        binding.setViewModel(this);

        Toolbar toolbar = getToolbar2();
        if (toolbar != null) {
            toolbar.setTitle(R.string.music_service_playlist_selection_title);
        }

        // Create the playlist adapter.
        adapter = new PlaylistAdapter();
        // The lambda's item is the tapped Playlist, while this.item is the saved configuration,
        // which takes the playlist's name and title before being saved. The analytics event is
        // sent only while a headset is connected.
        adapter.listener = (item) -> {
            this.item.name = item.name;
            this.item.title = item.title;
            ServiceLocator.getInstance().configRepository.saveConfig(this.item);

            // Send out an analytics event.
            Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

            if (headset != null) {
                String headsetAddress = headset.addresses.get(0);
                Tracker.trackEvent("Custom Button", "Playlist Changed", null, headsetAddress);
            }
        };

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
        binding.list.addItemDecoration(new DividerItemDecoration(getContext(), 0));

        // The callback is created before connect runs at the end of this method, because connect
        // hands it to the provider.
        callback = new RetryCallback(this);
        int position = 0;

        // Only the two services that have description strings change the 0 default.
        switch (item.model) {
            case Spotify:
                position = R.string.music_service_playlist_description_spotify;
                break;

            case Deezer:
                position = R.string.music_service_playlist_description_deezer;
                break;
        }

        binding.setSelectedPosition(position);

        // connect and onActivityResult both skip a null provider.
        provider = y.a(getContext(), item.model);

        this.connect();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.disconnect) {
            MusicService model = (MusicService)getArguments().getSerializable("music_service");

            DisconnectDialogFragment dialog = new DisconnectDialogFragment();

            Bundle args = new Bundle();
            args.putSerializable("music_service", model);
            dialog.setArguments(args);
            dialog.show(getActivity().getSupportFragmentManager(), dialog.getTag());
            // The listener is assigned after show because it is needed only at dismissal. At that
            // point it re-reads the connection state and leaves the screen only if the service is
            // no longer connected.
            dialog.dismissListener = (dialog1) -> {
                if (!SettingsStore.getInstance(getContext()).isConnected((MusicService)getArguments().getSerializable("music_service"))) {
                    getActivity().onBackPressed();
                }
            };
        }

        // The disconnect item still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        ((BaseHeadsetActivity)getActivity()).setBackPressListener((BaseHeadsetActivity.BackPressListener) this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reconnect unless an authorization is already pending.
        if (!pending) {
            // onCreateView's connect sets pending, so the first onResume skips reconnecting and
            // clears the flag. On a later resume, such as returning from the browser, connect is
            // posted after 500 ms unless a callback has set pending again in the meantime.
            new Handler().postDelayed(this::connect, 500);
        }

        pending = false;
    }

    /**
     * Displays the message for the given music service error.
     */
    public static void showError(MusicServiceFragment fragment, ServiceError error) {
        // Skipped when the fragment has no context, since getString needs an attached fragment.
        // Other, and any value not listed, gets the generic message.
        if (fragment.getContext() != null) {
            switch (error) {
                case AuthError:
                    fragment.binding.setPlaylistName(fragment.getString(R.string.music_service_no_auth));
                    break;

                case NoInternet:
                    fragment.binding.setPlaylistName(fragment.getString(R.string.music_service_no_internet));
                    break;

                default:
                    fragment.binding.setPlaylistName(fragment.getString(R.string.music_service_generic_error));
            }
        }
    }

    @Override public int getTitleRes() { return R.string.music_service_playlist_selection_title; }
}
