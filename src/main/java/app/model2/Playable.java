/*
 * Extends Entity; its constant field forces initialize to run during interface initialisation,
 * calling ensureLoaded on an AudioQuality constant.
 */
package app.model2;

import app.oauth.audio.AudioQuality;

public interface Playable extends Entity {

    // Force static initializer.
    boolean initialized = Playable.initialize();

    static boolean initialize() {
        AudioQuality.ENCODING_BITRATE_128.ensureLoaded();
        //noinspection ConstantConditions
        return true;
    }
}
