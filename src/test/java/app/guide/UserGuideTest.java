package app.guide;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.userguide.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The user guide: picking a model on its first page opens that model's videos. */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

    @Test
    public void pickingAModelOpensItsVideos() {
        StartApp.Host host = new StartApp.Host(null);
        host.start(new Intent(host.app, UserGuideActivity.class));
        host.settle();
        assertTrue(host.tap("Fit 3100"));
        List<String> texts = new ArrayList<>();
        StartApp.Host.collect(host.top().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Fit 3100: getting started"));
    }
}
