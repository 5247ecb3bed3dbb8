package app.remote.connection;

import com.spotify.android.appremote.api.error.SpotifyConnectionTerminatedException;
import com.spotify.android.appremote.api.error.SpotifyDisconnectedException;

public interface DataChannel {
    void setDataInput(DataChannel.DataInput input);

    /**
     * Sends the first length bytes of data. It throws once the connection is terminated or
     * disconnected.
     */
    void writeData(byte[] data, int length) throws SpotifyConnectionTerminatedException, SpotifyDisconnectedException;

    interface DataInput {
        /**
         * Receives the first length bytes of data from the remote side.
         */
        void onData(byte[] data, int length);
    }
}
