// Stand-in for Spotify's app-remote library type ListItems (com.spotify.protocol), which can't be had
// here: the entries a content call answers with.
package com.spotify.protocol.types;

public class ListItems {
    public ListItem[] items;
}
