package app.remote.message;

/**
 * One message exchanged with the remote side.
 */
public interface Message {
}
