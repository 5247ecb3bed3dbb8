/*
 * Stand-in for the Google Play services availability check (GoogleApiAvailability: the status
 * code, and the request that makes the services available), which is not on this host. The host
 * gives the app everything it asks for, so the status is SUCCESS (0) and a request completes at
 * once, with that status handed to its listeners.
 */
package app.services.availability;

import android.app.Activity;
import android.content.Context;

public class ServiceAvailability {

    /** The status code of available services (ConnectionResult.SUCCESS). */
    public static final int SUCCESS = 0;

    public interface Listener {
        void onComplete(int status);
    }

    public final int status;

    public ServiceAvailability(int status) {
        this.status = status;
    }

    public static int getStatus(Context context) {
        return SUCCESS;
    }

    /** Asks for the services to be made available from this activity. */
    public static ServiceAvailability with(Activity activity) {
        return new ServiceAvailability(getStatus(activity));
    }

    public ServiceAvailability addListener(Listener listener) {
        listener.onComplete(status);
        return this;
    }
}
