/*
 * The user switches the voice prompts through the language list and the update-prepare screen,
 * first to German and then to French. Each switch runs a firmware update that must end with the
 * done texts shown and the headset reporting the new language. The server offers 0407 as the main
 * language and 040c as a further one, each with its own bin image. The finished update is closed
 * between the two switches.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.bluetooth.device.Headset;
import app.settings.language.LanguageFragment;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.language.UpdatePrepareActivity;
import com.jalbebex.backbeatcompanion.ui.update.FirmwareUpdateActivity;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

/**
 * The user switches the headset's voice prompts to German, then to French: each language's
 * firmware goes the update's way.
 */
public class LanguageUpdateTest extends FirmwareUpdateRun {
    @Test
    public void userSwitchesTheVoicePromptsToGermanThenFrench() throws Exception {
        language = "0407";
        // This must be set before offer, which adds one JSON entry and one image file for each
        // further language.
        otherLanguages = new String[] {"040c"};
        // The main image is built here at 3000 bytes. Its first line has the same form image()
        // would write, while the further language's image comes from image() at 5000 bytes.
        byte[] image = new byte[3000];
        byte[] text = "2.1.0.0 0407\n".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, image, 0, text.length);
        offer(Headset.DeviceModel.BbFit2100, "2.1.0.0", null, image, null);
        startWithHeadset();
        host.start(new Intent(host.app, HeadsetSettingsActivity.class));
        switchTo(Headset.Language.German);
        // The user closes the finished update and picks another language.
        tap(() -> host.top() instanceof FirmwareUpdateActivity ? ((FirmwareUpdateActivity) host.top()).binding.closeButton : null);
        // switchTo starts by waiting for the settings to be back on top after the close.
        switchTo(Headset.Language.French);
    }

    /** From the settings, the user picks the language and updates: the update ends done, the headset on it. */
    private void switchTo(Headset.Language target) throws Exception {
        runUntil(() -> host.top() instanceof HeadsetSettingsActivity && shows(R.string.settings_language));
        assertTrue(host.tap(host.app.getString(R.string.settings_language)));
        runUntil(() -> screen(LanguageFragment.class) != null && item(target) != null);
        item(target).itemView.performClick();
        // tap waits until the prepare screen's button is enabled and has a click listener.
        tap(() -> host.top() instanceof UpdatePrepareActivity ? ((UpdatePrepareActivity) host.top()).binding.updateButton : null);
        // connected() can be null while the headset restarts, so it is checked before its language
        // is read.
        runUntil(() -> shows(R.string.language_update_done_text) && connected() != null
                && connected().language == target);
        assertTrue(shows(R.string.language_update_done_text));
        assertTrue(shows(R.string.update_done));
        assertEquals(target, connected().language);
    }

    /**
     * Returns null while the row is not yet laid out. It is only called once
     * screen(LanguageFragment.class) is non-null, because the fragment is dereferenced without a
     * check.
     */
    private RecyclerView.ViewHolder item(Headset.Language target) {
        LanguageFragment languages = screen(LanguageFragment.class);
        return languages.binding.recyclerView.findViewHolderForAdapterPosition(languages.adapter.items.indexOf(target));
    }
}
