package app.model2;

/**
 * Marker interface with a type parameter; declares no members.
 */
public interface Typed<T> {
}
