// Stand-in for Spotify's app-remote library type Empty (com.spotify.protocol), which can't be had
// here: the parameters or result of a call that carries no data.
package com.spotify.protocol.types;

public class Empty {
}
