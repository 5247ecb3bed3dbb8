/*
 * Callback that receives a Throwable reported as an error.
 */
package app.remote.connection;

public interface ErrorListener {
    void onError(Throwable throwable);
}
