package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.headset.ui.widget.ThemeMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tourCompletedIsTheFlagTheSplashScreenReads() {
        // UserGuideStep writes through the store; SplashActivity reads the raw key.
        SettingsStore.getInstance(context).setTourCompleted(true);

        assertTrue(SettingsStore.getInstance(context).preferences
                .getBoolean("com.jalbebex.backbeatcompanion.pref.TOUR_SHOWN", false));
    }

    @Test
    public void themeModeStartsLightAndKeepsTheChoice() {
        assertEquals(ThemeMode.Light, SettingsStore.getInstance(context).getThemeMode());

        SettingsStore.getInstance(context).setThemeMode(ThemeMode.Dark);

        assertEquals(ThemeMode.Dark, SettingsStore.getInstance(context).getThemeMode());
    }
}
