// Stand-in for Spotify's app-remote library SpotifyConnectionTerminatedException, which can't be had
// here: the Spotify app ended the connection or could not be reached.
package com.spotify.android.appremote.api.error;

import com.spotify.protocol.error.SpotifyAppRemoteException;

public class SpotifyConnectionTerminatedException extends SpotifyAppRemoteException {
    public SpotifyConnectionTerminatedException(String message) {
        super(message);
    }
}
