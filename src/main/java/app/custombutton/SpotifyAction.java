/*
 * Plays the saved Spotify playlist when the custom button is pressed and logs the trigger. It
 * returns without acting at the first missing piece: no Spotify connection in settings, no stored
 * entry or an empty playlist name, or no provider returned for the service.
 */
package app.custombutton;

import android.content.Context;
import android.text.TextUtils;

import app.bluetooth.device.Headset;
import app.converters.MusicServiceDaoImpl;
import app.model.ItemWrapper;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;

import f.x.y;

import musicservice.MusicService;
import musicservice.PlaylistProvider;

public class SpotifyAction implements CustomButtonAction {

    @Override
    public void refresh(Context context) {
    }

    @Override
    public void execute(Context context) {
        if (!SettingsStore.getInstance(context).isConnected(MusicService.Spotify)) {
            return; // nothing to do
        }

        // The DAO is cast to its implementation to reach the lookup by service type.
        ItemWrapper musicService = ((MusicServiceDaoImpl) ServiceLocator.getInstance().musicServiceDao()).getMusicServiceByType(MusicService.Spotify);
        if (musicService == null || TextUtils.isEmpty(musicService.name)) {
            return; // nothing to do
        }

        // A null result here ends the action before anything plays.
        PlaylistProvider musicProvider = y.a(context, MusicService.Spotify);
        if (musicProvider == null) {
            return; // nothing to do
        }

        // The stored entry's name is what is passed as the playlist to play.
        musicProvider.playPlaylist(context, musicService.name);
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        // A connected headset is expected to have at least one serial; the first serial tags the event.
        if (headset != null) {
            Tracker.trackEvent("Custom Button", "Triggered", "Play Playlist", headset.addresses.get(0));
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getLabel() {
        return null;
    }

}
