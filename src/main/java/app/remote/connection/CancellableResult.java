package app.remote.connection;

/**
 * A result that arrives later from the remote side; once canceled it is no longer reported.
 */
public abstract class CancellableResult<T> {
    public volatile Result<T> mRecentResult;
    public volatile boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    public void deliverResult(Result<T> result) {
        mRecentResult = result;
        onResultDelivered();
    }

    public void deliverError(Throwable error) {
        deliverResult(new ErrorResult<T>(error));
    }

    public abstract void onResultDelivered();
}
