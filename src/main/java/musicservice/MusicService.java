package musicservice;

import com.jalbebex.backbeatcompanion.R;

/**
 * Music service selection.
 */
public enum MusicService {
    /**
     * No service selected
     */
    None(0, 0),

    /**
     * Google Play Music integration.
     */
    GooglePlayMusic(1, 0),

    /**
     * Spotify integration.
     */
    Spotify(2, R.string.music_service_spotify),

    /**
     * Deezer integration.
     */
    Deezer(3, R.string.music_service_deezer);

    /**
     * The enumeration value to store alongside tags.
     */
    public int mValue;

    /**
     * The resource id for the service name.
     */
    public int mTitleRes;

    /**
     * Initializes the enumeration value.
     */
    MusicService(int value, int titleRes) {
        // The stored number is explicit, so reordering the constants does not change stored
        // values.
        mValue = value;
        // None and GooglePlayMusic use 0, meaning no title resource.
        mTitleRes = titleRes;
    }

    /**
     * Returns the enumeration value.
     */
    public int getValue() {
        return mValue;
    }
}
