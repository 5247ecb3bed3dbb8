package app.remote.message;

/**
 * The data part of a message.
 */
public interface Payload {
}
