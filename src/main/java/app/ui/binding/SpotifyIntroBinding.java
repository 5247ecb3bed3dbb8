/*
 * Declares the binding for the Spotify intro fragment. It keeps the play button and the
 * SpotifyPlaylist item, and its inflate method builds the concrete binding for
 * fragment_spotify_intro through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.music.spotify.SpotifyPlaylist;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

public abstract class SpotifyIntroBinding extends ViewDataBinding {
    public final PltButton playButton;
    /**
     * Set through setItem; the concrete binding reads it when the play button is clicked, so a
     * change applies to the next click.
     */
    public SpotifyPlaylist item;

    public SpotifyIntroBinding(Object context, View root, int visibility, PltButton button, ImageView logo, LinearLayout textLayout, ImageView pltLogo, TextView info, TextView title) {
        super(context, root, visibility);
        this.playButton = button;
    }

    public static SpotifyIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (SpotifyIntroBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_spotify_intro, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setItem(SpotifyPlaylist item);
}
