/*
 * Publishes an unmodifiable list of the three supported feature names, so adding or removing
 * elements throws UnsupportedOperationException.
 */
package app.remote.connection;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Features {
    public static final List<String> SUPPORTED_FEATURES;

    static {
        Collections.emptyList();
        SUPPORTED_FEATURES = Collections.unmodifiableList(Arrays.asList(new String[]{"com.spotify.features.v1", "com.spotify.features.v2", "com.spotify.features.v3"}));

    }
}
