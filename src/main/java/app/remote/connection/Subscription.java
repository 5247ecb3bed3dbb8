package app.remote.connection;

import app.remote.ids.RequestId;

/**
 * The subscription objects used to listen to api events.
 *
 * @param <T> the type of object the event listener will return
 */
public class Subscription<T> extends CancellableResult<T> {
    public final RequestId requestId;
    public final AppRemoteApi api;
    /**
     * Volatile, so a listener set on one thread is seen by the delivering thread.
     */
    public volatile Listener<T> listener;

    public Subscription(RequestId requestId, AppRemoteApi api) {
        this.requestId = requestId;
        this.api = api;
    }

    /**
     * Unsubscribes only on the first cancel. Later calls do nothing.
     */
    @Override
    public void cancel() {
        if (!isCanceled()) {
            super.cancel();
            this.api.unsubscribe(this);
        }
    }

    @Override
    public void onResultDelivered() {
        if (!isCanceled() && listener != null) {
            listener.onEvent(mRecentResult.getData());
        }
    }

    public interface Listener<T> {
        void onEvent(T payload);
    }
}
