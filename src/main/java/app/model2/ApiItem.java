/*
 * Marker interface with no members; Editorial, Episode, Playlist, Podcast and Radio implement it.
 */
package app.model2;

public interface ApiItem {
    // Empty.
}
