/*
 * Lets a caller wait up to a timeout for a Result.
 */
package app.remote.connection;

import java.util.concurrent.TimeUnit;

public interface Awaitable<T> {
    Result<T> await(long timeout, TimeUnit unit);
}
