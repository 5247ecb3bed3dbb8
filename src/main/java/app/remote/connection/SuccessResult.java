/*
 * Successful Result that holds its data; isSuccess is always true and getError always returns
 * null.
 */
package app.remote.connection;

/**
 * A result of a remote request.
 */
public class SuccessResult<T> implements Result<T> {
    public final T data;

    /**
     * The constructor does not check data, so it may be null.
     */
    public SuccessResult(T data) {
        this.data = data;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public Throwable getError() {
        return null;
    }

}
