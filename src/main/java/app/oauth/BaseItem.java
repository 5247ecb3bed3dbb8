package app.oauth;

/**
 * Marker interface.
 */
public interface BaseItem {
    // No methods
}
