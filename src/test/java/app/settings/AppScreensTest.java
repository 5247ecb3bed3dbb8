/*
 * Runs the drawer's app screens through a shared host that starts activities, settles them and
 * taps views by their text. The analytics and theme tests read what the tracker kept and the
 * colour the top screen's theme resolves. The About tests register a mail app with the package
 * manager so the support mail resolves, then inspect the intent it starts. The web page test
 * drives WebsiteActivity's lifecycle by hand. After each test the host closes the app.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.about.AboutActivity;
import com.jalbebex.backbeatcompanion.ui.settings.AppSettingsActivity;
import com.jalbebex.backbeatcompanion.ui.web.WebsiteActivity;

import app.bluetooth.device.Headset;
import app.headset.standin.StandInHeadset;
import app.headset.ui.widget.ThemeMode;
import app.support.ServiceLocator;
import app.support.Tracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.matomo.sdk.TrackMe;

import java.util.List;

/**
 * The drawer's app screens as a user runs them: the analytics opt-out (nothing more is kept), the
 * theme kept and applied on the switcher and App settings, About's links, its support mail with
 * the phone's and the connected headset's details, and the web page hand-off to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private final StartApp.Host host = new StartApp.Host(null);
    /**
     * Set only by the contact mail test, which needs the headset's address.
     */
    private StandInHeadset standIn;

    private void open(Class<?> screen) {
        host.start(new Intent(host.app, screen));
        host.settle();
    }

    @Test
    public void analyticsSwitchStopsWhatTheTrackerSends() {
        open(AppSettingsActivity.class);
        // kept is the tracker's live list: entries added or dropped later show up in it, and its
        // last entry is this screen's view.
        List<TrackMe> kept = Tracker.tracker.getTracker().dispatched;
        assertEquals("/App Settings", kept.get(kept.size() - 1).get("url"));
        ((AppSettingsActivity) host.top()).binding.firstSwitch.performClick();
        assertTrue(Tracker.tracker.getTracker().isOptOut());
        // Opening another screen after the opt-out must add nothing, and what was kept before must
        // be gone.
        open(AboutActivity.class);
        assertTrue(kept.toString(), kept.isEmpty());
    }

    /** The switcher recreates itself, and App settings once back, in the chosen theme. */
    @Test
    public void darkThemeIsKeptAndAppliedOnTheSwitcherAndAppSettings() {
        open(AppSettingsActivity.class);
        assertTrue(host.tap(host.app.getString(R.string.app_settings_theme)));
        assertTrue(host.tap("Dark"));
        assertEquals(ThemeMode.Dark, ServiceLocator.getInstance().settingsStore.getThemeMode());
        assertDarkTheme();
        assertTrue(host.tap("(back)"));
        // After going back, what was last shown must end with the theme row's label and " | Dark".
        assertTrue(host.lastShown, host.lastShown.endsWith(host.app.getString(R.string.app_settings_theme) + " | Dark"));
        assertDarkTheme();
    }

    private void assertDarkTheme() {
        TypedValue color = new TypedValue();
        // Resolves the attribute in the top screen's own theme, following references; in the dark
        // theme it must give white.
        host.top().getTheme().resolveAttribute(R.attr.colorContentPrimary, color, true);
        assertEquals(host.app.getColor(R.color.colorWhite100), color.data);
    }

    /** A mail app on the phone. */
    private static ResolveInfo mailApp() {
        // A package and activity name are enough for the package manager shadow to offer this app
        // for the mail intent.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        return mailApp;
    }

    private String link() {
        // The cast fails if the tap opened anything other than WebsiteActivity.
        return ((WebsiteActivity) host.top()).getIntent().getStringExtra("com.jalbebex.backbeatcompanion.intent.extra.URL");
    }

    @Test
    public void aboutsLinksOpenTheWebPagesAndTheSupportMail() {
        open(AboutActivity.class);
        host.tap("EULA");
        assertEquals(host.app.getString(R.string.weblink_eula), link());
        // Finishing the web page brings About back on top for the next tap.
        host.finishTop();
        host.tap("Privacy policy");
        assertEquals(host.app.getString(R.string.weblink_privacy_policy), link());

        // Registered for the exact mailto intent, so Contact us finds a mail app to start.
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", host.app.getString(R.string.email_support), null)), mailApp());
        host.finishTop();
        StartApp.Host.find(host.top().getWindow().getDecorView(), "Contact us").performClick();
        Intent sent = shadowOf(host.app).getNextStartedActivity();
        // For a mailto URI the scheme-specific part is the address.
        assertEquals(host.app.getString(R.string.email_support), sent.getData().getSchemeSpecificPart());
        // The body carries the app version, 2.1 in the next test's expected lines.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("2.1"));
    }

    @Test
    public void contactMailCarriesThePhonesAndTheHeadsetsDetails() throws Exception {
        host.bindAgain();
        host.startWithHeadset(Headset.DeviceModel.BbFit3100);
        standIn = host.standIn;
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", host.app.getString(R.string.email_support), null)), mailApp());
        open(AboutActivity.class);
        StartApp.Host.find(host.top().getWindow().getDecorView(), "Contact us").performClick();
        Intent sent = shadowOf(host.app).getNextStartedActivity();
        assertEquals("Support request: Fit 3100", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = sent.getStringExtra(Intent.EXTRA_TEXT);
        for (String line : new String[] {"App version: 2.1", "Device: " + Build.MANUFACTURER + " " + Build.MODEL,
                "Platform: Android " + Build.VERSION.RELEASE, "Headset: Fit 3100", "Bluetooth address: " + standIn.getAddress(),
                "Serial number: SN0001", "Build: HW0001", "Firmware: 1.0.2.5"}) {
            assertTrue(body, body.contains(line + "\n"));
        }
    }

    @After
    public void dropHeadset() throws Exception {
        // Runs after every test, with or without a headset.
        host.closeApp();
    }

    @Test
    public void webPageOpensItsLinkInTheBrowserAndFinishesOnReturn() {
        // setup takes the activity to resumed; by then it has started a view intent for its URL.
        ActivityController<WebsiteActivity> web = Robolectric.buildActivity(WebsiteActivity.class,
                WebsiteActivity.newIntent(host.app, "https://www.example.com/eula")).setup();
        Intent view = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/eula", view.getDataString());
        // Coming back from the browser (pause, stop, restart, start) must finish the activity.
        web.pause().stop().restart().start();
        assertTrue(web.get().isFinishing());
    }
}
