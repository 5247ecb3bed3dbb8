package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.TypedValue;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.about.AboutActivity;
import com.jalbebex.backbeatcompanion.ui.settings.AppSettingsActivity;
import com.jalbebex.backbeatcompanion.ui.settings.theme.ThemeSwitcherActivity;
import com.jalbebex.backbeatcompanion.ui.web.WebsiteActivity;

import app.headset.ui.widget.ThemeMode;
import app.support.ServiceLocator;
import app.support.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The drawer's app screens as a user runs them: the analytics opt-out, the theme kept and applied
 * on the next screen, About's links and the web page hand-off to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    private final StartApp.Host host = new StartApp.Host(null);

    private void open(Class<?> screen) {
        host.start(new Intent(host.app, screen));
        host.settle();
    }

    @Test
    public void analyticsSwitchOptsTheTrackerOut() {
        open(AppSettingsActivity.class);
        ((AppSettingsActivity) host.top()).binding.firstSwitch.performClick();
        assertTrue(Tracker.tracker.getTracker().isOptOut());
    }

    @Test
    public void darkThemeIsKeptAndAppliedOnTheNextScreen() {
        open(ThemeSwitcherActivity.class);
        try {
            host.tap("Dark");
        } catch (NullPointerException e) {
            // Robolectric's recreate (the switcher's last step, after the choice is stored) finds
            // no view root for the new instance; the next screen is what the user sees.
        }
        assertEquals(ThemeMode.Dark, ServiceLocator.getInstance().settingsStore.getThemeMode());
        open(AppSettingsActivity.class);
        TypedValue color = new TypedValue();
        host.top().getTheme().resolveAttribute(R.attr.colorContentPrimary, color, true);
        assertEquals(host.app.getColor(R.color.colorWhite100), color.data);
    }

    private String link() {
        return ((WebsiteActivity) host.top()).getIntent().getStringExtra("com.jalbebex.backbeatcompanion.intent.extra.URL");
    }

    @Test
    public void aboutsLinksOpenTheWebPagesAndTheSupportMail() {
        open(AboutActivity.class);
        host.tap("EULA");
        assertEquals(host.app.getString(R.string.weblink_eula), link());
        host.finishTop();
        host.tap("Privacy policy");
        assertEquals(host.app.getString(R.string.weblink_privacy_policy), link());

        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", host.app.getString(R.string.email_support), null)), mailApp);
        host.finishTop();
        StartApp.Host.find(host.top().getWindow().getDecorView(), "Contact us").performClick();
        Intent sent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(host.app.getString(R.string.email_support), sent.getData().getSchemeSpecificPart());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("2.1"));
    }

    @Test
    public void webPageOpensItsLinkInTheBrowserAndFinishesOnReturn() {
        ActivityController<WebsiteActivity> web = Robolectric.buildActivity(WebsiteActivity.class,
                WebsiteActivity.newIntent(host.app, "https://www.example.com/eula")).setup();
        Intent view = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.com/eula", view.getDataString());
        web.pause().stop().restart().start();
        assertTrue(web.get().isFinishing());
    }
}
