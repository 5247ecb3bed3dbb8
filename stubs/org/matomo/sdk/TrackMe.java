// Stand-in for the Matomo tracker library (not served by the registries): the query values of one tracking call.
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    public final Map<String, String> values = new LinkedHashMap<>();

    public TrackMe set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return this;
    }

    public String get(String key) {
        return values.get(key);
    }
}
