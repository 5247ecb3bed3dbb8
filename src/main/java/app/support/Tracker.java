package app.support;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.bluetooth.device.Headset;
import app.converters.HeadsetDaoImpl;
import app.headset.input.ButtonAction;
import app.model.DeviceSession;
import app.support.tracking.Dimensions;

import k.a.a.d_2;
import k.a.a.g.c;

/**
 * Analytics front. tracker must be set before trackEvent, trackEventWithValue or setOptOut is
 * called, because only trackScreen checks it for null.
 */
public class Tracker {
    public static k.a.a.g.b tracker;

    public static void trackScreen(String[] pageDetails) {
        if (tracker == null) {
            return;
        }
        tracker.b();

        // Segments are joined with leading slashes, e.g. {"My Headset", "Video"} gives "/My
        // Headset/Video".
        StringBuilder contentPath = new StringBuilder();
        for (String segment : pageDetails) {
            contentPath.append("/" + segment);
        }

        WebLogger.log("d.a.b.p.h", "Track screen " + contentPath.toString());
        c helper = c.a();
        String path = contentPath.toString();
        // the screen view is built but not sent
        new c.d_2(helper, path);
    }

    /**
     * Without an address the event carries no custom dimensions. With one, dimension 1 is the
     * address, 2 is the headset name and 3 is the fixed "2.1".
     */
    public static void trackEvent(String category, String action, String label, String macAddress) {
        String garreVan;
        d_2 dispatcher = tracker.b();

        // isEmpty treats null and "" alike, so both take the no-dimension branch.
        if (TextUtils.isEmpty(macAddress)) {
            WebLogger.log("h", "Track event: " + category + " - " + action + " - " + label);
            c helper = c.a();
            c.c_2 event = new c.c_2(helper, category, action);
            event.e = label;
            event.a(dispatcher);
        }

        else {
            WebLogger.log("h", "Track event: " + category + " - " + action + " - " + label + " for dimension " + macAddress);
            c helper = c.a().a(1, macAddress); // Bluetooth ID variable
            garreVan = getGarreVan(macAddress);
            Dimensions.set(helper.a, 2, garreVan); // headset name variable
            Dimensions.set(helper.a, 3, "2.1");
            c.c_2 event = new c.c_2(helper, category, action);
            event.e = label;
            event.a(dispatcher);
        }
    }

    /**
     * Same as trackEvent, but the event also carries a numeric value.
     */
    public static void trackEventWithValue(String category, String action, String label, float value, String macAddress) {
        String garreVan;
        d_2 dispatcher = tracker.b();

        if (TextUtils.isEmpty(macAddress)) {
            WebLogger.log("d.a.b.p.h", "Track event: " + category + " - " + action + " - " + label + " - " + value);
            c helper = c.a();
            c.c_2 event = new c.c_2(helper, category, action);
            event.e = label;
            event.f = value;
            event.a(dispatcher);
        }

        else {
            WebLogger.log("d.a.b.p.h", "Track event: " + category + " - " + action + " - " + label + " - " + value + " for dimension " + macAddress);
            c helper = c.a().a(1, macAddress); // Bluetooth ID variable
            garreVan = getGarreVan(macAddress);
            Dimensions.set(helper.a, 2, garreVan); // headset name variable
            Dimensions.set(helper.a, 3, "2.1");
            c.c_2 event = new c.c_2(helper, category, action);
            event.e = label;
            event.f = value;
            event.a(dispatcher);
        }
    }

    /**
     * Returns "Unknown" when no session is stored for the address, and "" when the stored model
     * code is none of the listed models.
     */
    public static String getGarreVan(String macAddress) {
        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().getDao()).getHeadset(macAddress);
        if (session == null) {
            return "Unknown";
        }
        switch (Headset.DeviceModel.fromCode(session.modelCode)) {
            case BB_GO_410:
                return "BackBeat Go 410";
            case BB_GO_810:
                return "BackBeat Go 810";
            case BB_FIT_3100:
                return "BackBeat Fit 3100";
            case BB_FIT_3150:
                return "BackBeat Fit 3150";
            case BB_FIT_3200:
                return "BackBeat Fit 3200";
            case BB_FIT_6100:
                return "BackBeat Fit 6100";
            case BB_FIT_350:
                return "BackBeat Fit 350";
            case BB_FIT_2100:
                return "BackBeat Fit 2100";
            case BB_PRO_5100:
                return "BackBeat Pro 5100";
        }
        return "";
    }

    /**
     * Names depend on ButtonAction declaration order. Ordinal 0 and anything past 15 give "None",
     * so reordering or inserting constants changes the names that are reported.
     */
    public static String getButtonName(ButtonAction action) {
        if (action == null)
            return "None";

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
     * isEnabled true means collection is on; the stored "tracker.optout" flag is its inverse.
     * Firebase collection is switched to match at the end.
     */
    public static void setOptOut(Context context, boolean isEnabled) {
        d_2 dispatcher = tracker.b();
        // The inverse value is written to preferences and to the dispatcher in one expression, so
        // the two stay equal.
        dispatcher.c().edit().putBoolean("tracker.optout", dispatcher.l_4 = !isEnabled).apply();
        k.a.a.f.a sender = (k.a.a.f.a) dispatcher.e;
        k.a.a.f.g_2 cache = sender.b_3;
        cache.b.c();
        cache.a_4.clear();
        if (sender.l_4) {
            sender.a();
        }
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(isEnabled);
    }
}
