package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.bluetooth.device.Headset;
import app.headset.standin.StandInHeadset;
import app.support.ServiceLocator;

import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import com.jalbebex.services.sdk.JalbebexService;

import org.junit.After;
import app.bluetooth.device.ServicePltDeviceManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The headset settings as a user runs them: the app starts with a stand-in headset present, the
 * settings screen opens, and each change reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadsetSettingsTest {
    private StartApp.Host host;
    private StandInHeadset standIn;

    private Headset start(Headset.DeviceModel model, Intent settings) {
        host = new StartApp.Host(System.out);
        host.setBluetooth(true);
        standIn = StandInHeadset.present(host.app, model);
        // A user who has been through the tour starts the app.
        app.support.SettingsStore.getInstance(host.app).setTourCompleted(true);
        host.launch();
        // The service the app bound is also started, as on a device.
        ServicePltDeviceManager manager = (ServicePltDeviceManager) ServiceLocator.getInstance().deviceManager;
        manager.connectDevices(app.databinding.HeadsetModels.supportedModels);
        await(() -> manager.getService() != null);
        JalbebexService service = manager.getService();
        for (Intent started; (started = shadowOf(host.app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(JalbebexService.class.getName()) && started.getExtras() != null) {
                service.onStartCommand(started, 0, 1);
            }
        }
        awaitConnected();
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        assertNotNull("no headset connected", headset);
        // The headset was paired with the app before: it has its row.
        ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
        host.start(settings != null ? settings : new Intent(host.app, HeadsetSettingsActivity.class));
        host.settle();
        return headset;
    }

    private void awaitConnected() {
        long end = System.currentTimeMillis() + 15000;
        while (ServiceLocator.getInstance().deviceManager.getConnectedDevice() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stop() throws Exception {
        if (standIn != null) standIn.drop();
        // The device manager is kept for the process: the next test's app makes its own.
        java.lang.reflect.Field instance = app.bluetooth.device.PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private androidx.fragment.app.Fragment shown() {
        return ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(com.jalbebex.backbeatcompanion.R.id.fragment_container);
    }

    /** Taps a row of the settings list, scrolled to it. */
    private void tapRow(String text) {
        androidx.recyclerview.widget.RecyclerView list = ((app.headset.settings.SettingsFragment) shown()).binding.recycler;
        for (int i = 0; i < list.getAdapter().getItemCount() && !host.tap(text); i += 4) {
            list.scrollToPosition(Math.min(i + 4, list.getAdapter().getItemCount() - 1));
            host.settle();
        }
    }

    /** Idles the app until the condition holds (the stand-in answers on its own threads). */
    private void await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The list's rows follow the model (its name row shows the headset's name). */
    @Test
    public void listShowsTheHeadset() {
        start(Headset.DeviceModel.BbFit3200, null);
        assertTrue(host.lastShown, host.lastShown.contains("Name | " + standIn.getName()));
    }

    /**
     * A deep link opens the connections, which list the headset's phones; deleting an inactive
     * one removes it from the headset.
     */
    @Test
    public void deepLinkedConnectionsListAndDeleteThePhones() {
        start(Headset.DeviceModel.BbPro5100, new Intent(RuntimeEnvironment.getApplication(), HeadsetSettingsActivity.class)
                .putExtra(HeadsetSettingsActivity.EXTRA_SETTING_NAME, "Devices"));
        app.settings.connections.ConnectionsFragment fragment = (app.settings.connections.ConnectionsFragment) shown();
        await(() -> fragment.activeAdapter.items.size() == 1 && fragment.inactiveAdapter.items.size() == 1);
        fragment.inactiveAdapter.onDeleteClick(fragment.inactiveAdapter.items.get(0), null);
        host.settle();
        assertTrue(host.tap(host.app.getString(com.jalbebex.backbeatcompanion.R.string.connections_delete)));
        await(() -> standIn.getPairedDevices().size() == 1);
        await(() -> fragment.inactiveAdapter.items.isEmpty());
    }


    /** A preset chosen on the EQ screen is kept by the headset: it reads back after reconnecting. */
    @Test
    public void eqReachesTheHeadset() {
        Headset headset = start(Headset.DeviceModel.BbFit3200, null);
        assertTrue(host.tap("Equalizer"));
        ((app.settings.eq.EqFragment) shown()).onValueSelected(Headset.EqPreset.Bass);
        host.settle();
        standIn.drop();
        shadowOf(Looper.getMainLooper()).idle();
        standIn.present();
        awaitConnected();
        await(() -> ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null
                && ServiceLocator.getInstance().deviceManager.getConnectedDevice().eqPreset == Headset.EqPreset.Bass);
    }

    @Test
    public void supportCopiesTheAddress() {
        start(Headset.DeviceModel.BbFit3200, null);
        host.top().getSystemService(android.content.ClipboardManager.class);
        app.ui.settings.support.SupportFragment fragment = new app.ui.settings.support.SupportFragment();
        ((app.headset.ui.BaseHeadsetActivity) host.top()).showFragment(fragment, true);
        host.settle();
        fragment.binding.firmwareText.performLongClick();
        android.content.ClipboardManager clipboard = host.app.getSystemService(android.content.ClipboardManager.class);
        assertEquals(standIn.getAddress(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shortcutsArePublishedOnConnectAndRemovedOnDisconnect() {
        start(Headset.DeviceModel.BbFit3200, null);
        android.content.pm.ShortcutManager shortcuts = host.app.getSystemService(android.content.pm.ShortcutManager.class);
        // The headset was saved after it connected: it connects again.
        standIn.drop();
        shadowOf(Looper.getMainLooper()).idle();
        standIn.present();
        host.settle();
        await(() -> shortcuts.getDynamicShortcuts().size() > 0);
        standIn.drop();
        await(() -> shortcuts.getDynamicShortcuts().isEmpty());
    }

    /** The open mic switch reaches a v1 headset: it reads back on after reconnecting. */
    @Test
    public void openMicReachesTheHeadset() {
        start(Headset.DeviceModel.BbGo810, new Intent(RuntimeEnvironment.getApplication(), HeadsetSettingsActivity.class)
                .putExtra(HeadsetSettingsActivity.EXTRA_SETTING_NAME, "OpenMic"));
        openmic.OpenMicFragment fragment = (openmic.OpenMicFragment) shown();
        assertTrue(!fragment.binding.openMicSwitch.isChecked());
        fragment.binding.openMicSwitch.setChecked(true);
        host.settle();
        standIn.drop();
        shadowOf(Looper.getMainLooper()).idle();
        standIn.present();
        awaitConnected();
        await(() -> ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null
                && ServiceLocator.getInstance().deviceManager.getConnectedDevice().openMicEnabled);
    }

    /** Tile on a GAIA headset: shown on, turned off after the warning, the headset keeps it off. */
    @Test
    public void tileTurnsOffOnTheHeadset() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow("Tile");
        app.ui.settings.tile.TileFragment fragment = (app.ui.settings.tile.TileFragment) shown();
        assertTrue(fragment.binding.tileSwitch.isChecked());
        fragment.binding.tileSwitch.setChecked(false);
        host.settle();
        assertTrue(host.tap("Turn off"));
        await(() -> standIn.getSettings().containsKey(0x0255) && standIn.getSettings().get(0x0255)[0] == 0);
    }

    /** Without the Tile app, the screen sends the user to the store. */
    @Test
    public void tileStoreOpensWhenTheAppIsMissing() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow("Tile");
        app.ui.settings.tile.TileFragment fragment = (app.ui.settings.tile.TileFragment) shown();
        assertTrue(!fragment.isTileInstalled());
        fragment.openTileStore();
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
    }

}
