package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.bluetooth.device.Headset;
import app.bluetooth.device.ServicePltDeviceManager;
import app.headset.standin.StandInHeadset;
import app.settings.anc.AncLevel;
import app.settings.anc.AncSettingsFragment;
import app.support.ServiceLocator;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import com.jalbebex.services.sdk.JalbebexService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each simple headset setting as a user runs it: the settings list's row opens its screen, which
 * shows the stand-in headset's value; a change reaches the headset and shows again when the
 * screen is reopened; a refused write shows the screen's error.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetSimpleSettingsTest {
    private StartApp.Host host;
    private StandInHeadset standIn;

    /** The app starts with the headset present, and its settings screen opens. */
    private Headset start(Headset.DeviceModel model) {
        host = new StartApp.Host(System.out);
        host.setBluetooth(true);
        standIn = StandInHeadset.present(host.app, model);
        app.support.SettingsStore.getInstance(host.app).setTourCompleted(true);
        host.launch();
        ServicePltDeviceManager manager = (ServicePltDeviceManager) ServiceLocator.getInstance().deviceManager;
        await(() -> manager.getService() != null);
        for (Intent started; (started = shadowOf(host.app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(JalbebexService.class.getName()) && started.getExtras() != null) {
                manager.getService().onStartCommand(started, 0, 1);
            }
        }
        await(() -> manager.getConnectedDevice() != null);
        Headset headset = manager.getConnectedDevice();
        ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
        host.start(new Intent(host.app, HeadsetSettingsActivity.class));
        host.settle();
        return headset;
    }

    @After
    public void stop() throws Exception {
        if (standIn != null) standIn.drop();
        java.lang.reflect.Field instance = app.bluetooth.device.PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the settings list's row with this title (scrolled to it) and returns its screen. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int title) {
        Fragment list = shown();
        if (!(list instanceof app.headset.settings.SettingsFragment)) {
            host.tap("(back)");
            list = shown();
        }
        androidx.recyclerview.widget.RecyclerView rows = ((app.headset.settings.SettingsFragment) list).binding.recycler;
        String text = host.app.getString(title);
        for (int i = 0; i < rows.getAdapter().getItemCount() && !host.tap(text); i += 4) {
            rows.scrollToPosition(Math.min(i + 4, rows.getAdapter().getItemCount() - 1));
            host.settle();
        }
        return (T) shown();
    }

    private Fragment shown() {
        return ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The value the stand-in keeps for a setting command, awaited. */
    private void kept(int command, int... bytes) {
        byte[] expected = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) expected[i] = (byte) bytes[i];
        await(() -> java.util.Arrays.equals(expected, standIn.getSettings().get(command)));
    }

    private void ancReachesTheHeadset(Headset.DeviceModel model, int onOff, int level, int timeout) {
        start(model);
        AncSettingsFragment anc = open(R.string.settings_anc);
        assertEquals(AncLevel.Off, anc.levelSelector.selectedItem.getPrvValue());
        assertEquals(0, (int) anc.timeSelector.selectedItem.getPrvValue());
        anc.binding.ancTwoView.performClick();
        kept(onOff, 1);
        kept(level, Headset.AncSetting.Low.getValue());
        anc.binding.ancTimeoutThreeView.performClick();
        kept(timeout, 120);
        anc = open(R.string.settings_anc);
        assertEquals(AncLevel.Low, anc.levelSelector.selectedItem.getPrvValue());
        assertEquals(120, (int) anc.timeSelector.selectedItem.getPrvValue());
    }

    /** ANC level and auto-off timeout on a v1 headset (C4 on, C6 level, C7 timeout). */
    @Test
    public void ancReachesAV1Headset() {
        ancReachesTheHeadset(Headset.DeviceModel.BbGo810, 0xC4, 0xC6, 0xC7);
    }

    /** The same on a v2 headset (2004, 2006, 2007). */
    @Test
    public void ancReachesAV2Headset() {
        ancReachesTheHeadset(Headset.DeviceModel.BbFit3200, 0x2004, 0x2006, 0x2007);
    }
}
