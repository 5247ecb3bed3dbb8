/*
 * Integer string-resource ids; ssl_error_message is the format string OAuthDialog uses for SSL
 * errors.
 */
package app.oauth;

public final class StringResources {
    public static final int deezer_sdk = 2131886302;
    public static final int ssl_error_message;

    static {
        ssl_error_message = 2131886564;
    }
}
