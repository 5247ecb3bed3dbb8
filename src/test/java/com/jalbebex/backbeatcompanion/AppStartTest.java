package com.jalbebex.backbeatcompanion;

import static org.junit.Assert.assertEquals;

import static java.util.Arrays.asList;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import app.support.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start from its launcher: the Application from the manifest, the splash, the tour on a
 * first start, home; a later start goes straight home; Bluetooth off shows its screen until it is
 * switched on; from home, the drawer opens each of its entries' screens, and the Apps screen opens Tile.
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

}
