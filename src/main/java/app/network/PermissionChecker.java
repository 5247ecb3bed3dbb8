/*
 * Checks that the app holds a given Android permission and reports a missing one as a DeezerError.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.deezer.sdk.network.request.event.DeezerError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.request.RequestErrors.DeezerErrorType;

public final class PermissionChecker {

    public final Context context;

    public PermissionChecker(final Context context) {
        this.context = context;
    }

    /**
     * With a null context no check runs and nothing is thrown. A missing permission yields a
     * MISSING_PERMISSION error whose message joins the names with commas, e.g. "The following
     * permissions are missing : android.permission.INTERNET".
     */
    public final void requirePermission(final String permission) throws DeezerError {
        final List<String> permissions = Collections.singletonList(permission);
        if (context != null) {
            final List<String> missingPermissions = new ArrayList<>();
            for (String perm : permissions) {
                boolean permGranted = true;
                // checkCallingOrSelfPermission grants when either the current IPC caller or this
                // app holds the permission.
                if (context != null && context.checkCallingOrSelfPermission(perm)
                        != PackageManager.PERMISSION_GRANTED) {
                    permGranted = false;
                }
                if (!permGranted) {
                    missingPermissions.add(perm);
                }
            }
            if (!missingPermissions.isEmpty()) {
                throw DeezerErrorType.MISSING_PERMISSION.toError("The following permissions are missing : "
                        + TextUtils.join(",", missingPermissions));
            }
        }
    }
}
