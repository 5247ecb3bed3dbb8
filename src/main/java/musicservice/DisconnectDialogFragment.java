/*
 * Bottom sheet for disconnecting a music service. onCreateView reads the MusicService from the
 * music_service argument, binds itself as the model and sets the service's disconnect text.
 * Dismissal is forwarded to dismissListener, which MusicServiceFragment assigns after showing the
 * sheet so that its screen is left once the service is disconnected.
 */
package musicservice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.ui.binding.BottomSheetPlayListBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Dialogs for sign out options.
 */
public class DisconnectDialogFragment extends BottomSheetDialogFragment {

    /**
     * Optional, and may be assigned after show, since it is read only at dismissal.
     */
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * The music service to disconnect.
     */
    public MusicService serviceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        serviceType = (MusicService)getArguments().getSerializable("music_service");

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        BottomSheetPlayListBinding binding = BottomSheetPlayListBinding.inflate(layoutInflater, null, false);
        binding.setModel(this);

        // Stays 0 for None and GooglePlayMusic, which have no case below.
        int position = 0;

        switch (serviceType) {
            case Spotify:
                position = R.string.music_service_disconnect_spotify;
                break;

            case Deezer:
                position = R.string.music_service_disconnect_deezer;
                break;
        }

        binding.setPosition(position);

        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
