/*
 * Holds one shared Empty instance, created once when the class initializes.
 */
package app.remote;

import com.spotify.protocol.types.Empty;

public class Constants {
    public static final Empty EMPTY;
    
    static {
        EMPTY = new Empty();
    }
}
