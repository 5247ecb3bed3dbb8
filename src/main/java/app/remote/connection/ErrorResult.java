/*
 * Failed Result: isSuccess is always false, getData always returns null, and getError returns the
 * stored throwable.
 */
package app.remote.connection;

/**
 * A result of a remote request.
 */
public class ErrorResult<T> implements Result<T> {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }
    @Override
    public Throwable getError() {
        return this.error;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }
    @Override
    public T getData() {
        return null;
    }
}
