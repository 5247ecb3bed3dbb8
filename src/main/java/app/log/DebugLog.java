/*
 * Keeps a timestamped text log in memory, in one shared instance that is created lazily on the
 * first log call.
 */
package app.log;

public class DebugLog {
    public static DebugLog instance;
    public StringBuilder buffer = new StringBuilder();

    { append("-------- START LOG --------\n"); }

    public DebugLog() {}

    public static void log(String message) {
        if (instance == null) {
            instance = new DebugLog();
        }
        // Each line is the epoch time in milliseconds, then " :: ", then the message, for example
        // "<millis> :: tag: text".
        instance.append(System.currentTimeMillis() + " :: " + message + "\n");
    }

    public static void log(String tag, String message) {
        log(tag + ": " + message);
    }

    public final void append(String msg) {
        try { buffer.append(msg); } catch (Exception e) { e.printStackTrace(); }
    }
}
