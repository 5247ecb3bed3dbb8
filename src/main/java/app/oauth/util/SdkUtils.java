/*
 * Provides two static helpers. One builds a user-agent string from the locale, the screen class
 * and the device build fields. The other checks a permission and shows an alert when it is
 * missing.
 */
package app.oauth.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

public final class SdkUtils {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static String getUserAgent(Context context, String appId) {
        Locale locale;
        if (context != null) {
            locale = context.getResources().getConfiguration().locale;
        } else {
            locale = Locale.getDefault();
        }

        // Holds the language code, such as "fr", which fills the fourth slot of the agent string.
        String country = locale.getLanguage();

        String deviceType;
        if (context != null) {
            // A smallest width of 600dp or more gives "Tablet", 599dp gives "Mobile", and a null
            // context gives "Unknown".
            deviceType = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "Tablet" : "Mobile";
        } else {
            deviceType = "Unknown";
        }
        String osVersion = Build.VERSION.RELEASE;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The first %s receives an empty string, so the result reads like "DeezerSDK/ (Android;
        // 13; Mobile; en; app:42) Maker Model". Locale.US keeps the formatting independent of the
        // device locale.
        return String.format(Locale.US, "DeezerSDK/%s (Android; %s; %s; %s; app:%s) %s %s", "", osVersion, deviceType, country, appId, manufacturer, model);
    }

    public static boolean checkPermission(Context context, String permissionName) {
        // Returns the check result either way; when it is false, an alert naming the permission is
        // also shown, which needs a context able to display dialogs.
        boolean hasPermission = context.checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Missing permission");
            String message = String.format(Locale.US, "An action cannot be performed because the application is missing the following permission : %s", permissionName);
            builder.setMessage(message);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        return hasPermission;
    }
}
