package app.remote.connection;

public interface Result<T> {
    /**
     * Check this before getData, since data alone does not signal failure.
     */
    boolean isSuccess();

    T getData();

    /**
     * Get the error held by this Result.
     *
     * @return the error or {@code null} if successful.
     */
    Throwable getError();
}
