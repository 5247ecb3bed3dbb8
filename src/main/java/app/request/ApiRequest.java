package app.request;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * This class describes a request to Deezer API, and encapsulates all its required contents:
 * the method (always {@code GET}), the request path, and its parameters.
 */
public class ApiRequest {
    public final String method;
    public final String path;
    public final Bundle params;
    /**
     * Defaults to the request itself and is handed back to callbacks as their data argument.
     */
    public Object tag = this;
    
    /**
     * Constructor a {@link ApiRequest} for a path of Deezer API.
     *
     * @param path the path of the targeted object in Deezer API, like {@code "user/me"}.
     */
    public ApiRequest(String path) {
        // Null and empty paths are rejected. The method is always GET.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("Service path should not be null or empty.");
        }
        
        this.params = new Bundle();
        this.path = path;
        this.method = "GET";
    }

    /**
     * Bundles of different sizes are never equal. A null value only matches a key that the other
     * bundle holds, also with null.
     */
    public static boolean equalBundles(final Bundle b1, final Bundle b2) {
        if (b1.size() != b2.size()) { return false; }
        for (String key : b1.keySet()) {
            final Object value1 = b1.get(key);
            final Object value2 = b2.get(key);

            if ((value1 instanceof Bundle) && (value2 instanceof Bundle) &&
                    !equalBundles((Bundle) value1, (Bundle) value2)) {
                return false;
            }
            else if (value1 == null) {
                if (value2 == null && b2.containsKey(key)) {
                    continue;
                }
                return false;
            }
            else if (!value1.equals(value2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || !ApiRequest.class.equals(o.getClass())) return false;

        final ApiRequest that = (ApiRequest) o;
        if (!path.equals(that.path)) return false;
        if (!method.equals(that.method)) return false;
        if (!equalBundles(params, that.params)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = path.hashCode();
        result = 31 * result + method.hashCode();
        // The hash uses only the params count, which stays consistent with equals. Requests that
        // differ only in param values share a hash, and equals tells them apart.
        result = 31 * result + params.size();
        return result;
    }
}
