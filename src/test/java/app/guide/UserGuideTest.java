/*
 * Drives the user guide through a shared host: each test starts UserGuideActivity, lets it settle,
 * taps a model by its shown text, then inspects the screen on top. For a model with videos it
 * reads the texts on screen; for one without, it reads the guide fragment's web view.
 */
package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.userguide.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The user guide: picking a model on its first page opens that model's videos, or its guide's web
 * page when it has no videos.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host.
     */
    private final StartApp.Host host = new StartApp.Host(null);

    private void pick(String model) {
        host.start(new Intent(host.app, UserGuideActivity.class));
        host.settle();
        // Settling first lets the model list appear; a false tap fails here, not in a vaguer later
        // assertion.
        assertTrue(host.tap(model));
    }

    @Test
    public void pickingAModelOpensItsVideos() {
        pick("Fit 3100");
        List<String> texts = new ArrayList<>();
        // Fills texts from the top activity's view tree; the list doubles as the failure message.
        StartApp.Host.collect(host.top().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Fit 3100: getting started"));
    }

    @Test
    public void pickingAModelWithoutVideosOpensItsGuidesPage() {
        pick("Fit 350");
        GuideWebFragment guide = (GuideWebFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals("Fit 350", host.top().getTitle().toString());
        String url = shadowOf(guide.binding.webView).getLastLoadedUrl();
        // The language code comes from resources, so the expected URL follows the test run's
        // locale.
        assertTrue(url, url.contains("/BBFIT350_App=1=HTML=" + host.app.getString(R.string.language_code) + "/"));
    }
}
