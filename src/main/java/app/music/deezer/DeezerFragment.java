/*
 * Deezer's intro screen: it inflates its binding, sets itself as the binding's item and starts the
 * shared connect flow from selectDeezer.
 */
package app.music.deezer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalbebex.backbeatcompanion.R;

import app.music.ServiceIntroFragment;
import app.ui.binding.DeezerIntroBinding;
import musicservice.MusicService;

/** Introduces Deezer while it is not connected. Its button logs in. */
public class DeezerFragment extends ServiceIntroFragment {

    public DeezerIntroBinding binding;

    /**
     * Android recreates fragments through a public no-argument constructor, so the service is
     * fixed here rather than passed in.
     */
    public DeezerFragment() {
        super(MusicService.Deezer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeezerIntroBinding.inflate(inflater, container, false);
        binding.setItem(this);
        return binding.getRoot();
    }

    public void selectDeezer() {
        connect();
    }

    @Override
    public int getTitleRes() {
        return R.string.music_service_deezer;
    }
}
