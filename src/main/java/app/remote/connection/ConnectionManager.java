package app.remote.connection;

/**
 * Disconnects, and reports either a successful connection with an AppRemoteApi or a failure with
 * its cause.
 */
public interface ConnectionManager {
    void disconnect();

    public interface ConnectionListener {
        void onConnected(AppRemoteApi api);

        void onConnectionFailed(Throwable error);
    }
}
