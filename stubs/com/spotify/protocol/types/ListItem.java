// Stand-in for Spotify's app-remote library type ListItem (com.spotify.protocol), which can't be had
// here: one entry of the user's library (a playlist), by its Spotify URI and its title.
package com.spotify.protocol.types;

public class ListItem {
    public String uri;
    public String title;
}
