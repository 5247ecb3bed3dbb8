package com.jalbebex.backbeatcompanion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static java.util.Arrays.asList;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.firmware.ApiClient;
import app.firmware.server.FirmwareServer;
import app.support.ConnectionTracker;
import app.support.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's start from its launcher: the Application from the manifest, the splash, the tour on a
 * first start, home; a later start goes straight home; Bluetooth off shows its screen until it is
 * switched on; from home, the drawer opens each of its entries' screens, and the Apps screen opens Tile;
 * a server that takes only a newer app than this one (2.1) has home ask the user to update it from the store.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartGoesThroughTheTourToHomeALaterStartStraightHomeAndTheDrawerOpensEachScreen() {
        StartApp.Host host = new StartApp.Host(null);
        host.setBluetooth(true);
        host.launch();
        for (String text : asList("Allow", "Activate", "Continue", "Done")) {
            host.tap(text);
        }
        assertEquals(asList("SplashActivity", "TourActivity", "MyHeadsetActivity"), host.screens);

        host.screens.clear();
        host.launch();
        assertEquals(asList("SplashActivity", "MyHeadsetActivity"), host.screens);

        // From home, the drawer opens each of its entries' screens (home's own entry stays home).
        for (String[] entry : new String[][] {{"My headset", "MyHeadsetActivity"}, {"Find my headset", "ElriLorActivity"},
                {"User guide", "UserGuideActivity"}, {"Apps", "AppsActivity"}, {"App settings", "AppSettingsActivity"},
                {"About", "AboutActivity"}}) {
            host.launch();
            host.tap("(drawer)");
            assertEquals(true, host.tap(entry[0]));
            assertEquals(entry[1], host.top().getClass().getSimpleName());
        }
        // The Apps screen opens Tile.
        host.tap("(drawer)");
        host.tap("Apps");
        assertEquals(true, host.tap("Tile"));
        assertEquals("TileActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void bluetoothOffShowsItsScreenUntilItIsOn() {
        StartApp.Host host = new StartApp.Host(null);
        SettingsStore.getInstance(host.app).setTourCompleted(true);
        host.setBluetooth(false);
        host.launch();
        assertEquals("BluetoothDisabledActivity", host.top().getClass().getSimpleName());

        host.setBluetooth(true);
        host.app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        host.settle();
        assertEquals("MyHeadsetActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void homeAsksForANewerAppThanTheServerTakesAndItsUpdateOpensTheStore() throws Exception {
        File folder = Files.createTempDirectory("fw").toFile();
        Files.write(new File(folder, "app-version.json").toPath(), "{\"android\": \"2.2\"}".getBytes(StandardCharsets.UTF_8));
        FirmwareServer server = new FirmwareServer(folder);
        server.start();
        // A new process: the app's client and tracker are made again, on this server.
        ApiClient.instance = null;
        ConnectionTracker.instance = null;
        StartApp.Host host = new StartApp.Host(null);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalbebex.backbeatcompanion"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "store.app";
        storeApp.activityInfo.name = "Details";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        SettingsStore.getInstance(host.app).setTourCompleted(true);
        host.setBluetooth(true);
        host.launch();
        host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("MyHeadsetActivity", host.top().getClass().getSimpleName());

        StartApp.Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Update").performClick();
        host.await(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        assertEquals(store.getData(), shadowOf(host.app).getNextStartedActivity().getData());
        server.stop();
    }

}
