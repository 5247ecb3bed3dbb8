// Stand-in for Spotify's app-remote library SpotifyDisconnectedException, which can't be had here:
// data was sent after the connection to the Spotify app was closed.
package com.spotify.android.appremote.api.error;

import com.spotify.protocol.error.SpotifyAppRemoteException;

public class SpotifyDisconnectedException extends SpotifyAppRemoteException {
}
