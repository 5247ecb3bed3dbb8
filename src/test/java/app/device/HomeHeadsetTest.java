package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.bluetooth.device.Headset;
import app.headset.standin.StandInHeadset;
import app.support.SettingsStore;
import app.ui.binding.HeadsetPagerBinding;
import app.ui.home.HeadsetListAdapter;
import app.ui.home.HomeFragment;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * The app started from its launcher (tour done) while a stand-in headset of each protocol family
 * is connected (found through the HFP proxy, TRY_DEVICE) shows it on the home screen with its
 * name, model and battery, and shows it not connected once it drops.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeadsetTest {
    private StartApp.Host host;

    /** The device manager is one per process: the next test's app start makes its own. */
    @After
    public void stopApp() throws Exception {
        host.closeApp();
    }

    /** Lets the app and the stand-in (on its own threads) run until the condition holds. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            host.settle();
            Thread.sleep(50);
        }
        assertTrue(host.lastShown, condition.getAsBoolean());
    }

    /**
     * talkTime: the battery home shows (the headset's listen time); none for the BbFit350, which has no link.
     * shortcuts: the words of the feature shortcuts home shows for the model.
     */
    private void homeShowsItThenNotConnected(Headset.DeviceModel model, int modelName, String talkTime, int... shortcuts) throws InterruptedException {
        host = new StartApp.Host(null);
        host.startsServices = true;
        host.setBluetooth(true);
        SettingsStore.getInstance(host.app).setTourCompleted(true);
        StandInHeadset headset = StandInHeadset.present(host.app, model);
        host.launch();
        // Both earbuds' (or sides') listen times.
        String battery = talkTime == null ? "" : " | " + host.app.getString(R.string.talk_time_short) + " | " + talkTime + " | " + talkTime;
        StringBuilder words = new StringBuilder();
        for (int shortcut : shortcuts) {
            words.append(" | ").append(host.app.getString(shortcut));
        }
        await(() -> host.lastShown.equals(host.app.getString(R.string.settings_title) + " | " + headset.getName() + battery + words));

        HomeFragment home = (HomeFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        HeadsetPagerBinding page = ((HeadsetListAdapter.HeadsetViewHolder) home.binding.recyclerList
                .findViewHolderForAdapterPosition(home.pageHelper.selectedPosition)).binding;
        assertEquals(model, home.binding.headsetInfo.model);
        assertEquals(host.app.getString(modelName), host.app.getString(page.item.getModelNameId()));

        headset.drop();
        await(() -> host.lastShown.equals(host.app.getString(R.string.delete_title) + " | " + headset.getName() + " | " + host.app.getString(R.string.not_connected)
                + " | " + host.app.getString(R.string.connect)));
    }

    @Test
    public void v2HeadsetIsShownAtHome() throws Exception {
        homeShowsItThenNotConnected(Headset.DeviceModel.BbFit3200, R.string.type_fit_3200, "66 hours 40 minutes",
                R.string.settings_custom_button, R.string.settings_open_mic, R.string.settings_videos);
    }

    @Test
    public void v1HeadsetIsShownAtHome() throws Exception {
        homeShowsItThenNotConnected(Headset.DeviceModel.BbFit3100, R.string.type_fit_3100, "66 hours 40 minutes",
                R.string.settings_custom_button, R.string.settings_guide, R.string.settings_videos);
    }

    @Test
    public void gaiaHeadsetIsShownAtHome() throws Exception {
        homeShowsItThenNotConnected(Headset.DeviceModel.BbFit2100, R.string.type_fit_2100, "1 hour 20 minutes",
                R.string.settings_custom_button, R.string.settings_guide, R.string.settings_videos);
    }

    @Test
    public void bbFit350IsShownAtHome() throws Exception {
        homeShowsItThenNotConnected(Headset.DeviceModel.BbFit350, R.string.type_fit_350, null,
                R.string.settings_connections, R.string.settings_guide, R.string.settings_videos);
    }

    /** Once the headset shows, home's toolbar shows its headset-settings item, whose own view opens the headset settings. */
    @Test
    public void theToolbarsHeadsetSettingsItemOpensTheHeadsetSettings() throws Exception {
        host = new StartApp.Host(null);
        host.startsServices = true;
        host.startWithHeadset(Headset.DeviceModel.BbFit3200);
        String settings = host.app.getString(R.string.settings_title);
        await(() -> host.lastShown.startsWith(settings + " | " + host.standIn.getName()));
        assertTrue(host.tap(settings));
        assertEquals("HeadsetSettingsActivity", host.top().getClass().getSimpleName());
    }
}
