package app.session.listener;

import android.os.Bundle;

/**
 * This interface contains the callback methods used by the Deezer SDK for user login events.
 */
public interface AuthListener {

    /**
     * Called when a Deezer login completes successfully and the current user has been retrieved.
     *
     * @param  values the completion data, holding the {@code "access_token"} and {@code "expires"} keys
     */
    void onComplete(Bundle values);

    /**
     * Called when a Deezer login has been canceled.
     */
    void onCancel();

    /**
     * Called when a Deezer login fails.
     * @param exception the cause of the failure, a {@link com.deezer.sdk.network.request.event.DeezerError DeezerError}
     *                  for errors reported by the SDK or the server
     */
    void onError(Exception exception);
}
