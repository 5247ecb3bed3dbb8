/*
 * Immutable bundle of connection settings: client id, redirect, token, package, token type, port,
 * timeout, flags, scopes, authority, extras and features.
 */
package app.remote.connection;

import java.util.List;
import java.util.Map;

public class ConnectionParams {
    public final int flags;
    public final String[] scopes;
    public final Map<String, String> extras;
    public final List<String> features;
    public final String tokenType;
    public final String authority;
    public final String packageName;
    public final String token;
    public final String redirectUri;
    public final String clientId;
    public final int port;
    public final int timeout;

    /**
     * The unused and marker arguments are not stored, and the scopes array, extras map and
     * features list are kept by reference rather than copied.
     */
    public ConnectionParams(String clientId, String redirectUri, String token, String packageName, String tokenType, int port, int timeout, int unused, int flags, String[] scopes, String authority, Map extras, List features, Marker marker) {
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.token = token;
        this.packageName = packageName;
        this.tokenType = tokenType;
        this.port = port;
        this.timeout = timeout;
        this.flags = flags;
        this.scopes = scopes;
        this.authority = authority;
        this.extras = extras;
        this.features = features;
    }
}
