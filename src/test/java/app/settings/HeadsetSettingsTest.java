package app.settings;

import static org.junit.Assert.assertEquals;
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


import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.jalbebex.backbeatcompanion.R;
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
        // The process's statics as a fresh start has them: the list's scroll position, no toast up.
        app.headset.settings.SettingsFragment.savedScrollOffset = 0;
        app.support.DialogHelper.toast = null;
        host = new StartApp.Host(System.out);
        Headset headset = host.startWithHeadset(model);
        standIn = host.standIn;
        host.start(settings != null ? settings : new Intent(host.app, HeadsetSettingsActivity.class));
        host.settle();
        return headset;
    }

    @After
    public void stop() throws Exception {
        host.closeApp();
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

    /** The headset goes away and comes back; the app reports it again once the condition holds. */
    private void reconnectUntil(java.util.function.Predicate<Headset> condition) {
        standIn.drop();
        shadowOf(Looper.getMainLooper()).idle();
        standIn.present();
        host.await(() -> ServiceLocator.getInstance().deviceManager.getConnectedDevice() != null
                && condition.test(ServiceLocator.getInstance().deviceManager.getConnectedDevice()));
    }

    /** Taps the shown dialog's confirm button (its title may read the same). */
    private void confirm() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** The list's rows follow the model (its name row shows the headset's name). */
    @Test
    public void listShowsTheHeadset() {
        start(Headset.DeviceModel.BbFit3200, null);
        assertTrue(host.lastShown, host.lastShown.contains("Name | " + standIn.getName()));
    }

    /**
     * A deep link (a launcher shortcut's) opens the connections, which list the headset's phones;
     * tapping an inactive one and confirming removes it from the headset.
     */
    @Test
    public void deepLinkedConnectionsListAndDeleteThePhones() {
        start(Headset.DeviceModel.BbPro5100, new Intent(RuntimeEnvironment.getApplication(), HeadsetSettingsActivity.class)
                .putExtra(HeadsetSettingsActivity.EXTRA_SETTING_NAME, "Devices"));
        app.settings.connections.ConnectionsFragment fragment = (app.settings.connections.ConnectionsFragment) shown();
        host.await(() -> fragment.activeAdapter.items.size() == 1 && fragment.inactiveAdapter.items.size() == 1);
        assertTrue(host.tap("Laptop"));
        assertTrue(host.tap(host.app.getString(R.string.connections_delete)));
        host.await(() -> standIn.getPairedDevices().size() == 1);
        host.await(() -> fragment.inactiveAdapter.items.isEmpty());
    }

    /** A phone the headset has forgotten meanwhile can't be deleted: the error shows. */
    @Test
    public void deletingAPhoneTheHeadsetNoLongerKnowsShowsTheError() {
        start(Headset.DeviceModel.BbFit3200, null);
        tapRow("Connections");
        app.settings.connections.ConnectionsFragment fragment = (app.settings.connections.ConnectionsFragment) shown();
        host.await(() -> fragment.inactiveAdapter.items.size() == 1);
        synchronized (standIn) {
            standIn.getPairedDevices().remove(1);
        }
        assertTrue(host.tap("Laptop"));
        assertTrue(host.tap(host.app.getString(R.string.connections_delete)));
        host.await(() -> host.app.getString(R.string.connections_delete_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A GAIA headset's refusal of a command that is not a write (a delete) reaches the screen: the error shows. */
    @Test
    public void refusedGaiaDeleteShowsTheError() {
        start(Headset.DeviceModel.BbPro5100, null);
        standIn.setRefuseWrites(true);
        tapRow("Connections");
        app.settings.connections.ConnectionsFragment fragment = (app.settings.connections.ConnectionsFragment) shown();
        host.await(() -> fragment.inactiveAdapter.items.size() == 1);
        assertTrue(host.tap("Laptop"));
        assertTrue(host.tap(host.app.getString(R.string.connections_delete)));
        host.await(() -> host.app.getString(R.string.connections_delete_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, standIn.getPairedDevices().size());
    }

    /** Pair mode, confirmed, reaches the headset and closes the settings. */
    @Test
    public void pairModeReachesTheHeadset() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow("Connections");
        assertTrue(host.tap(host.app.getString(R.string.connections_pair_prompt_confirm)));
        android.app.Activity settings = host.top();
        confirm();
        host.await(() -> standIn.getPairMode() && settings.isFinishing());
    }

    @Test
    public void refusedPairModeShowsTheError() {
        start(Headset.DeviceModel.BbFit3200, null);
        standIn.setRefuseWrites(true);
        tapRow("Connections");
        assertTrue(host.tap(host.app.getString(R.string.connections_pair_prompt_confirm)));
        confirm();
        host.await(() -> host.app.getString(R.string.connections_pair_mode_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.top() instanceof HeadsetSettingsActivity);
    }

    /** Button assign on a true-wireless headset: the other earbud becomes primary, and the screen shows it. */
    @Test
    public void roleSwitchMovesThePrimarySide() {
        start(Headset.DeviceModel.BbFit3200, null);
        tapRow(host.app.getString(R.string.settings_button_assign));
        app.ui.settings.roleswitch.RoleSwitchFragment fragment = (app.ui.settings.roleswitch.RoleSwitchFragment) shown();
        assertEquals(Headset.ButtonSide.Left, fragment.binding.getItem());
        assertTrue(host.tap(host.app.getString(R.string.role_switch)));
        host.await(() -> standIn.getSettings().containsKey(0x2020) && standIn.getSettings().get(0x2020)[0] == 1);
        host.await(() -> fragment.binding.getItem() == Headset.ButtonSide.Right && !standIn.getRestarting());
    }

    @Test
    public void refusedRoleSwitchShowsTheError() {
        start(Headset.DeviceModel.BbFit3200, null);
        standIn.setRefuseWrites(true);
        tapRow(host.app.getString(R.string.settings_button_assign));
        assertTrue(host.tap(host.app.getString(R.string.role_switch)));
        host.await(() -> host.app.getString(R.string.role_switch_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Reset: the headset is back to its defaults, and the app forgets it (its row and its bond). */
    @Test
    public void resetRestoresTheDefaultsAndForgetsTheHeadset() {
        Headset headset = start(Headset.DeviceModel.BbPro5100, null);
        standIn.getSettings().put(0x0255, new byte[] {0});
        tapRow(host.app.getString(R.string.settings_reset));
        assertTrue(host.tap(host.app.getString(R.string.reset_settings)));
        assertTrue(host.tap(host.app.getString(R.string.reset_settings)));
        host.await(() -> host.top() instanceof com.jalbebex.backbeatcompanion.ui.headset.settings.reset.ResetSettingsProgressActivity);
        host.await(() -> standIn.getSettings().isEmpty() && standIn.getPairedDevices().isEmpty());
        host.await(() -> ((app.converters.HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0)) == null);
        assertEquals(android.bluetooth.BluetoothDevice.BOND_NONE, standIn.getDevice().getBondState());
    }

    /** The user guide loads the model's page; the videos load the model's embed. */
    @Test
    public void guideAndVideosLoadTheModelsPages() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow(host.app.getString(R.string.settings_guide));
        android.webkit.WebView web = ((app.guide.GuideWebFragment) shown()).binding.webView;
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/hub/PLT_BBPRO5100_App=1=HTML="));
        host.tap("(back)");
        tapRow(host.app.getString(R.string.settings_videos));
        androidx.recyclerview.widget.RecyclerView list = ((app.guide.VideoListFragment) shown()).binding.list;
        host.settle();
        android.webkit.WebView video = ((app.guide.GuideListAdapter.VideoViewHolder) list.findViewHolderForAdapterPosition(1)).binding.videoView;
        String embed = host.app.getResources().getStringArray(R.array.youku_videos_6300)[0];
        assertTrue(shadowOf(video).getLastLoadDataWithBaseURL().data.contains("/embed/" + embed));
    }

    /** A preset chosen on the EQ screen is kept by the headset: it reads back after reconnecting. */
    @Test
    public void eqReachesTheHeadset() {
        Headset headset = start(Headset.DeviceModel.BbFit3200, null);
        assertTrue(host.tap("Equalizer"));
        ((app.settings.eq.EqFragment) shown()).onValueSelected(Headset.EqPreset.Bass);
        host.settle();
        reconnectUntil(reconnected -> reconnected.eqPreset == Headset.EqPreset.Bass);
    }

    /** Support shows the headset's serial number and build (a GAIA headset's two tattoo ids) and copies its address. */
    @Test
    public void supportShowsTheHeadsetAndCopiesTheAddress() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow(host.app.getString(R.string.settings_support));
        app.ui.settings.support.SupportFragment fragment = (app.ui.settings.support.SupportFragment) shown();
        assertTrue(host.lastShown, host.lastShown.contains(host.app.getString(R.string.settings_info_serial, "T00001")
                + " | " + host.app.getString(R.string.settings_info_build, "T00002")));
        fragment.binding.firmwareText.performLongClick();
        android.content.ClipboardManager clipboard = host.app.getSystemService(android.content.ClipboardManager.class);
        assertEquals(standIn.getAddress(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Launcher shortcuts: published when the headset connects, open their screen, removed when it goes. */
    @Test
    public void shortcutsArePublishedOnConnectAndRemovedOnDisconnect() {
        start(Headset.DeviceModel.BbFit3200, null);
        android.content.pm.ShortcutManager shortcuts = host.app.getSystemService(android.content.pm.ShortcutManager.class);
        // The headset was saved after it connected: it connects again.
        standIn.drop();
        shadowOf(Looper.getMainLooper()).idle();
        standIn.present();
        host.settle();
        host.await(() -> shortcuts.getDynamicShortcuts().size() > 0);
        // The user picks the open mic shortcut: the settings open at that screen.
        android.content.pm.ShortcutInfo openMic = shortcuts.getDynamicShortcuts().stream()
                .filter(shortcut -> shortcut.getId().equals("OpenMic")).findFirst().get();
        host.start(openMic.getIntents()[openMic.getIntents().length - 1]);
        host.settle();
        assertTrue(shown() instanceof openmic.OpenMicFragment);
        standIn.drop();
        host.await(() -> shortcuts.getDynamicShortcuts().isEmpty());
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
        reconnectUntil(reconnected -> reconnected.openMicEnabled);
    }

    /** Open mic on a GAIA headset, which reports no playback choice: the list's row opens it with the headset's switch. */
    @Test
    public void openMicOpensOnAGaiaHeadset() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow(host.app.getString(R.string.settings_open_mic));
        assertTrue(((openmic.OpenMicFragment) shown()).binding.openMicSwitch.isChecked());
    }

    /** Tile on a GAIA headset: shown on, turned off after the warning, the headset keeps it off. */
    @Test
    public void tileTurnsOffOnTheHeadset() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow("Tile");
        app.ui.settings.tile.TileFragment fragment = (app.ui.settings.tile.TileFragment) shown();
        assertTrue(fragment.binding.tileSwitch.isChecked());
        fragment.binding.tileSwitch.performClick();
        assertTrue(host.tap("Turn off"));
        host.await(() -> standIn.getSettings().containsKey(0x0255) && standIn.getSettings().get(0x0255)[0] == 0);
    }

    /** Without the Tile app, the screen sends the user to the store. */
    @Test
    public void tileStoreOpensWhenTheAppIsMissing() {
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow("Tile");
        app.ui.settings.tile.TileFragment fragment = (app.ui.settings.tile.TileFragment) shown();
        android.view.View get = StartApp.Host.find(host.top().getWindow().getDecorView(), host.app.getString(R.string.tile_get));
        assertTrue(get.isEnabled());
        get.performClick();
        Intent store = shadowOf(host.app).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
    }

    /** With the Tile app installed, the screen opens it. */
    @Test
    public void tileAppOpensWhenInstalled() {
        ComponentName tileApp = new ComponentName("com.thetileapp.tile", "com.thetileapp.tile.MainActivity");
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(tileApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(tileApp, launcher);
        start(Headset.DeviceModel.BbPro5100, null);
        tapRow("Tile");
        StartApp.Host.find(host.top().getWindow().getDecorView(), host.app.getString(R.string.tile_launch)).performClick();
        Intent launched = shadowOf(host.app).getNextStartedActivity();
        assertEquals(tileApp, launched == null ? null : launched.getComponent());
    }

    /** Tile turned on where the headset reports no tracker: the error shows and the switch stays off. */
    @Test
    public void tileOnWithoutATrackerShowsTheError() {
        start(Headset.DeviceModel.BbPro5100, null);
        standIn.getSettings().put(0x0255, new byte[] {(byte) 0xFF});
        reconnectUntil(reconnected -> !reconnected.isTileSupported());
        tapRow("Tile");
        app.ui.settings.tile.TileFragment fragment = (app.ui.settings.tile.TileFragment) shown();
        assertTrue(!fragment.binding.tileSwitch.isChecked());
        fragment.binding.tileSwitch.performClick();
        host.await(() -> host.app.getString(R.string.tile_not_supported).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!fragment.binding.tileSwitch.isChecked());
    }

}
