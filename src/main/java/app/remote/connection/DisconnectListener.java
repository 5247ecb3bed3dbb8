/*
 * Callback for notifying that the connection has been terminated.
 */
package app.remote.connection;

public interface DisconnectListener {
    void onConnectionTerminated();
}
