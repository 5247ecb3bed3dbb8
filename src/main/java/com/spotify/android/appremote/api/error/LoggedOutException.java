/*
 * A SpotifyAppRemoteException subtype with a fixed serial version and no added state, catchable on
 * its own.
 */
package com.spotify.android.appremote.api.error;

import com.spotify.protocol.error.SpotifyAppRemoteException;

public class LoggedOutException extends SpotifyAppRemoteException {
  public static final long serialVersionUID = 5590500674899572733L;
}
