package app.oauth.audio;

/**
 * Audio encodings of the Deezer client.
 */
public enum AudioQuality {
    ENCODING_BITRATE_128;

    /**
     * Does nothing: calling it loads this class.
     */
    public void ensureLoaded() {
    }
}
