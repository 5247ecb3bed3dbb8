package app.remote.connection;

import app.remote.ids.RequestId;

/**
 * The answer to one call; the result callback gets it once it arrives.
 */
public class PendingCall<T> extends CancellableResult<T> {
    public final RequestId requestId;
    public volatile ResultCallback<T> callback;

    public PendingCall(RequestId requestId) {
        this.requestId = requestId;
    }

    /**
     * A result that has already arrived is reported at once.
     */
    public void setResultCallback(ResultCallback<T> callback) {
        this.callback = callback;
        if (mRecentResult != null) {
            onResultDelivered();
        }
    }

    @Override
    public void onResultDelivered() {
        if (!isCanceled() && callback != null) {
            callback.onResult(mRecentResult);
        }
    }

    public interface ResultCallback<T> {
        void onResult(Result<T> result);
    }
}
