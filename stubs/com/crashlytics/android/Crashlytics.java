// Stand-in for the crash reporter (not served by the registries): keeps the keys, user id, log lines
// and exceptions it is handed, in memory.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Crashlytics {
    public static final Map<String, String> keys = new LinkedHashMap<>();
    public static final List<String> logs = new ArrayList<>();
    public static final List<Throwable> exceptions = new ArrayList<>();
    public static String userIdentifier;

    public static synchronized void setString(String key, String value) {
        keys.put(key, value);
    }

    public static synchronized void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static synchronized void log(String msg) {
        logs.add(msg);
    }

    public static synchronized void logException(Throwable throwable) {
        exceptions.add(throwable);
    }
}
