/*
 * The user picks a language in the list and presses back at once, before the loop that runs the
 * services gets another turn. The settings screen must stay on top. The offer uses 0407 as its
 * main language, and the pick is German.
 */
package app.update;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.device.Headset;
import app.settings.language.LanguageFragment;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import java.util.function.Supplier;
import org.junit.Test;

/** The user picks a language and leaves the list at once: the app stays on the settings, no update opens. */
public class LanguageListLeftTest extends FirmwareUpdateRun {
    @Test
    public void userLeavesRightAfterPickingALanguage() throws Exception {
        // This is set before offer, which writes the language into the server's JSON.
        language = "0407";
        offer(Headset.DeviceModel.BbFit2100, "2.1.0.0", null, image("2.1.0.0 0407"), null);
        startWithHeadset();
        host.start(new Intent(host.app, HeadsetSettingsActivity.class));
        runUntil(() -> host.top() instanceof HeadsetSettingsActivity && shows(R.string.settings_language));
        assertTrue(host.tap(host.app.getString(R.string.settings_language)));
        // The fragment and the row are looked up again on each call because neither may exist yet;
        // the supplier is used both to wait and to click.
        Supplier<RecyclerView.ViewHolder> german = () -> {
            LanguageFragment languages = screen(LanguageFragment.class);
            return languages.binding.recyclerView.findViewHolderForAdapterPosition(languages.adapter.items.indexOf(Headset.Language.German));
        };
        runUntil(() -> screen(LanguageFragment.class) != null && german.get() != null);
        german.get().itemView.performClick();
        // Back comes straight after the click, with no runUntil between them; settle then drains
        // what both of them queued.
        host.top().onBackPressed();
        host.settle();
        assertTrue(host.top() instanceof HeadsetSettingsActivity);
    }
}
