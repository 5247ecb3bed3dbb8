package app.remote.connection;

/**
 * Extra constructor argument that only tells constructors apart; always passed as null.
 */
public final class Marker {
}
