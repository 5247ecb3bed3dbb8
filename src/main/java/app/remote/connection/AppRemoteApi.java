/*
 * Declares the remote operations: greeting, calls with or without parameters, subscribing,
 * unsubscribing and saying goodbye, each typed by a result class.
 */
package app.remote.connection;

public interface AppRemoteApi {
    void goodbye();

    <T> Subscription<T> subscribe(String uri, Class<T> type);

    <T> PendingCall<T> call(String uri, Object params, Class<T> type);

    <T> PendingCall<T> call(String uri, Class<T> type);

    <T> PendingCall<T> hello(Class<T> type);

    <T> void unsubscribe(Subscription<T> subscription);
}
