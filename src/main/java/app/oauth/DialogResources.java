/*
 * Holds the drawable resource id that OAuthDialog loads for its close button.
 */
package app.oauth;

public final class DialogResources {
    public static final int _dz_dialog_close;

    static {
        _dz_dialog_close = 2131230726;
    }
}
