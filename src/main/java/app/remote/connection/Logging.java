/*
 * Routes debug and error logging through a static sink and assertions through a static asserter,
 * both defaulting to no-op singletons that discard everything. setSink replaces the sink, and
 * passing null restores the no-op one, so callers can always log without a null check.
 */
package app.remote.connection;

public class Logging {

    /**
     * Public and mutable, so assigning it directly bypasses the null handling in setSink.
     */
    public static Logging.LogSink sink;
    public static Logging.Asserter asserter;

    public static void setSink(LogSink sink) {
        Logging.sink = sink == null?NoOpLogSink.INSTANCE:sink;
    }

    static {
        sink = NoOpLogSink.INSTANCE;
        asserter = NoOpAsserter.INSTANCE;
    }

    /**
     * Ignores the condition, so a failed assertion has no effect.
     */
    public static class NoOpAsserter implements Asserter {
        public static final NoOpAsserter INSTANCE = new NoOpAsserter();

        @Override
        public void assertTrue(boolean condition, String message) {

        }


    }

    public interface Asserter {
        void assertTrue(boolean condition, String message);
    }

    public static class NoOpLogSink implements LogSink {
        public static final NoOpLogSink INSTANCE = new NoOpLogSink();

        @Override
        public void d(String message, Object... args) {

        }

        @Override
        public void d(Throwable throwable, String message, Object... args) {

        }

        @Override
        public void e(String message, Object... args) {

        }

        @Override
        public void e(Throwable throwable, String message, Object... args) {

        }
    }

    public interface LogSink {
        void d(String message, Object... args);

        void d(Throwable throwable, String message, Object... args);

        void e(String message, Object... args);

        void e(Throwable throwable, String message, Object... args);
    }

}
