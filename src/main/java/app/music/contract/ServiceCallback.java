package app.music.contract;

import musicservice.ServiceError;

/**
 * Receives the outcome of connecting a music service provider: onRetry once it is connected and
 * its playlists can be loaded.
 */
public interface ServiceCallback {

    void onRetry();

    void onError(ServiceError error);
}
