// Stand-in for Spotify's app-remote library SpotifyAppRemoteException (com.spotify.protocol), which
// can't be had here: a call to the Spotify app failed; the message is the error the app gave.
package com.spotify.protocol.error;

public class SpotifyAppRemoteException extends Exception {
    public SpotifyAppRemoteException() {
    }

    public SpotifyAppRemoteException(String message) {
        super(message);
    }
}
