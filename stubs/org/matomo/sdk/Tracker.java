// Stand-in for the Matomo tracker library (not served by the registries): keeps the tracked calls in
// memory instead of sending them, and honours the opt-out flag kept in its preferences.
package org.matomo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    public static final String PREF_KEY_TRACKER_OPTOUT = "tracker.optout";

    public final TrackerBuilder config;
    public final SharedPreferences preferences;
    public final List<TrackMe> dispatched = new ArrayList<>();
    private boolean optOut;

    public Tracker(Context context, TrackerBuilder config) {
        this.config = config;
        this.preferences = context.getSharedPreferences("org.matomo.sdk_" + config.trackerName, Context.MODE_PRIVATE);
        this.optOut = preferences.getBoolean(PREF_KEY_TRACKER_OPTOUT, false);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isOptOut() {
        return optOut;
    }

    /** Stores the flag and drops what has not been sent. */
    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
        preferences.edit().putBoolean(PREF_KEY_TRACKER_OPTOUT, optOut).apply();
        dispatched.clear();
    }

    public synchronized void track(TrackMe trackMe) {
        if (optOut) {
            return;
        }
        trackMe.set("idsite", String.valueOf(config.siteId));
        trackMe.set("rec", "1");
        dispatched.add(trackMe);
    }
}
