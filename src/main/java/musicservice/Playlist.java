package musicservice;

/**
 * Simple struct for a playlist.
 */
public class Playlist {

    public String title;
    public String name;

    /**
     * Matching against a saved selection uses name, not title.
     */
    public Playlist(String title, String name) {
        this.title = title;
        this.name = name;
    }
}
