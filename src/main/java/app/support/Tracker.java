/*
 * Sends screen views and events to the Matomo tracker held in the static tracker field and logs
 * each one to DebugLog. Events tied to a headset address carry three custom dimensions: the
 * address, a model name taken from the stored session, and the fixed "2.1". The other helpers turn
 * a button action into a readable name and switch Matomo and Firebase Analytics opt-out together.
 */
package app.support;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.bluetooth.device.Headset;
import app.converters.HeadsetDaoImpl;
import app.headset.input.ButtonAction;
import app.log.DebugLog;
import app.model.DeviceSession;

import org.matomo.sdk.extra.CustomDimension;
import org.matomo.sdk.extra.MatomoApplication;
import org.matomo.sdk.extra.TrackHelper;

public class Tracker {
    public static MatomoApplication tracker;

    /**
     * Does nothing until tracker has been set. Each segment gets a leading "/", so {"My Headset",
     * "Video"} becomes "/My Headset/Video".
     */
    public static void trackScreen(String[] pageDetails) {
        if (tracker == null) {
            return;
        }
        tracker.getTracker();

        StringBuilder contentPath = new StringBuilder();
        for (String segment : pageDetails) {
            contentPath.append("/" + segment);
        }

        DebugLog.log("d.a.b.p.h", "Track screen " + contentPath.toString());
        TrackHelper helper = TrackHelper.track();
        String path = contentPath.toString();
        helper.screen(path).with(tracker.getTracker());
    }

    public static void trackEvent(String category, String action, String label, String macAddress) {
        String garreVan;
        // Requires tracker to be set before this is called.
        org.matomo.sdk.Tracker dispatcher = tracker.getTracker();

        // A null or empty address sends a plain event without custom dimensions.
        if (TextUtils.isEmpty(macAddress)) {
            DebugLog.log("h", "Track event: " + category + " - " + action + " - " + label);
            TrackHelper helper = TrackHelper.track();
            helper.event(category, action).name(label).with(dispatcher);
        }

        else {
            DebugLog.log("h", "Track event: " + category + " - " + action + " - " + label + " for dimension " + macAddress);
            TrackHelper helper = TrackHelper.track().dimension(1, macAddress); // Bluetooth ID variable
            // The model name is looked up from the session stored for this address.
            garreVan = getGarreVan(macAddress);
            CustomDimension.setDimension(helper.mBaseTrackMe, 2, garreVan); // headset name variable
            CustomDimension.setDimension(helper.mBaseTrackMe, 3, "2.1");
            helper.event(category, action).name(label).with(dispatcher);
        }
    }

    /**
     * Same as trackEvent, but also attaches a numeric value to the event. The branch on macAddress
     * works the same way.
     */
    public static void trackEventWithValue(String category, String action, String label, float value, String macAddress) {
        String garreVan;
        org.matomo.sdk.Tracker dispatcher = tracker.getTracker();

        if (TextUtils.isEmpty(macAddress)) {
            DebugLog.log("d.a.b.p.h", "Track event: " + category + " - " + action + " - " + label + " - " + value);
            TrackHelper helper = TrackHelper.track();
            helper.event(category, action).name(label).value(value).with(dispatcher);
        }

        else {
            DebugLog.log("d.a.b.p.h", "Track event: " + category + " - " + action + " - " + label + " - " + value + " for dimension " + macAddress);
            TrackHelper helper = TrackHelper.track().dimension(1, macAddress); // Bluetooth ID variable
            garreVan = getGarreVan(macAddress);
            CustomDimension.setDimension(helper.mBaseTrackMe, 2, garreVan); // headset name variable
            CustomDimension.setDimension(helper.mBaseTrackMe, 3, "2.1");
            helper.event(category, action).name(label).value(value).with(dispatcher);
        }
    }

    /**
     * Gives "Unknown" when no session is stored for the address, a display name for each listed
     * model, and an empty string for any other model.
     */
    public static String getGarreVan(String macAddress) {
        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(macAddress);
        if (session == null) {
            return "Unknown";
        }
        // fromBytes turns the stored modelCode back into a DeviceModel before the switch.
        switch (Headset.DeviceModel.fromBytes(session.modelCode)) {
            case BbGo410:
                return "BackBeat Go 410";
            case BbGo810:
                return "BackBeat Go 810";
            case BbFit3100:
                return "BackBeat Fit 3100";
            case BbFit3150:
                return "BackBeat Fit 3150";
            case BbFit3200:
                return "BackBeat Fit 3200";
            case BbFit6100:
                return "BackBeat Fit 6100";
            case BbFit350:
                return "BackBeat Fit 350";
            case BbFit2100:
                return "BackBeat Fit 2100";
            case BbPro5100:
                return "BackBeat Pro 5100";
        }
        return "";
    }

    public static String getButtonName(ButtonAction action) {
        if (action == null)
            return "None";

        // Names follow ButtonAction's declaration order. Ordinal 0 and any ordinal above 15 give
        // "None", so reordering that enum changes the reported names.
        switch (action.ordinal()) {
            case 1:
                return "MFB button";
            case 2:
                return "Volume up button";
            case 3:
                return "Volume down button";
            case 4:
                return "Mute button";
            case 5:
                return "Play/Pause button";
            case 6:
                return "Track Forward button";
            case 7:
                return "Track Backward button";
            case 8:
                return "Slide Switch Off button";
            case 9:
                return "Slide Switch On button";
            case 10:
                return "Slide Switch Pairing button";
            case 11:
                return "ANC button";
            case 12:
                return "Touch Sensor button";
            case 13:
                return "A2DP EQ Button";
            case 14:
                return "Slide Switch ANC ON button";
            case 15:
                return "Slide Switch ANC OFF button";
        }
        return "None";
    }

    /**
     * optOut true stops tracking: it is stored as "tracker.optout", and Firebase collection is
     * switched off to match.
     */
    public static void setOptOut(Context context, boolean optOut) {
        tracker.getTracker().setOptOut(optOut);
        // Firebase collection is the inverse of optOut, so both services stop or resume together.
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(!optOut);
    }
}
