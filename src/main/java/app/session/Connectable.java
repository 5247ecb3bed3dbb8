package app.session;

/**
 * Marker interface.
 */
public interface Connectable {
    // No methods
}
