package app.update.log;

import android.util.Log;

/**
 * Trace of the update steps.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        Log.d("OTA", message);
    }
}
