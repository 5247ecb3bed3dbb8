/*
 * Saves a ConnectSession's token, expiry and user JSON to a private SharedPreferences file and
 * reads them back. restoreSession rebuilds the token through setSession and returns
 * isSessionValid, so a missing or expired token restores as false.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import app.model2.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class keeps the connection information.
 */
public final class SessionStore {
    static final String ACCESS_TOKEN_NAME = "access_token";
    static final String EXPIRES_NAME = "expires_in";
    static final String USER_INFO = "user";

    static final String FILENAME = "deezer-session";

    public final boolean restoreSession(final ConnectSession session, final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(FILENAME, 0);

        String access_token = sharedPreferences.getString(ACCESS_TOKEN_NAME, null);
        // A missing expiry defaults to -1, which isSessionValid treats as invalid.
        long expires = sharedPreferences.getLong(EXPIRES_NAME, -1);
        session.setSession(context, new AccessToken(access_token, expires));

        String userInfo = sharedPreferences.getString(USER_INFO, null);
        if (userInfo != null) {
            try {
                // Unreadable user JSON is ignored, and session.user keeps its earlier value.
                session.user = new User(new JSONObject(userInfo));
            }
            catch (JSONException e) {
            }
        }

        return session.isSessionValid();
    }

    public final boolean saveSession(final ConnectSession session, final Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILENAME, 0).edit();
        editor.putString(ACCESS_TOKEN_NAME, session.getAccessToken());
        editor.putLong(EXPIRES_NAME, session.getExpires());

        String userInfo = null;
        final User user = session.user;
        if (user != null) {
            try {
                userInfo = user.toJson().toString();
            } catch (JSONException e) {
                // On failure userInfo stays null, and the putString below stores null, which
                // SharedPreferences treats as removing the key.
                editor.remove(USER_INFO);
            }
            editor.putString(USER_INFO, userInfo);

            // Extra copies keyed by user id, e.g. "access_token_42" for an mId of 42.
            editor.putString(ACCESS_TOKEN_NAME + "_" + user.mId, session.getAccessToken());
            editor.putLong(EXPIRES_NAME + "_" + user.mId, session.getExpires());
            editor.putString(USER_INFO + "_" + user.mId, userInfo);
        }
        // commit writes synchronously and reports whether the write succeeded.
        return editor.commit();
    }
}
