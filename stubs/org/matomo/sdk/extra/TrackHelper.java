// Stand-in for the Matomo tracker library (not served by the registries): builds event and screen
// calls on a base TrackMe and hands them to a Tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    public final TrackMe mBaseTrackMe = new TrackMe();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper dimension(int id, String value) {
        CustomDimension.setDimension(mBaseTrackMe, id, value);
        return this;
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public static class EventBuilder {
        final TrackHelper helper;
        final String category, action;
        String name;
        Float value;

        EventBuilder(TrackHelper helper, String category, String action) {
            this.helper = helper;
            this.category = category;
            this.action = action;
        }

        public EventBuilder name(String name) {
            this.name = name;
            return this;
        }

        public EventBuilder value(Float value) {
            this.value = value;
            return this;
        }

        public void with(Tracker tracker) {
            // This stub writes the event fields into the helper's own base TrackMe and tracks that
            // object, so they stay set for later calls; Matomo's TrackHelper builds each call on a
            // new copy of the base.
            TrackMe trackMe = helper.mBaseTrackMe;
            trackMe.set("e_c", category).set("e_a", action).set("e_n", name)
                    .set("e_v", value == null ? null : String.valueOf(value));
            tracker.track(trackMe);
        }
    }

    public static class Screen {
        final TrackHelper helper;
        final String path;

        Screen(TrackHelper helper, String path) {
            this.helper = helper;
            this.path = path;
        }

        public void with(Tracker tracker) {
            tracker.track(helper.mBaseTrackMe.set("url", path));
        }
    }
}
