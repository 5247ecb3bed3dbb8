package com.jalbebex.backbeatcompanion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.bluetooth.device.Headset;
import app.support.ServiceLocator;
import app.support.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Find My Headset's receiver, as the system reaches it: a saved headset's disconnect stores an
 * event at the phone's position (the data layer's test keeps the newest three), and nothing while
 * the feature is off.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMyHeadsetTest {
    private static final String MAIN = "00:1B:66:0A:00:02";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void saveHeadsetWithFeatureOn() {
        SettingsStore.getInstance(app).setFmhEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Headset headset = new Headset();
        headset.addresses.add(MAIN);
        headset.addresses.add("00:1B:66:0A:00:03");
        headset.model = Headset.DeviceModel.BbFit3100;
        ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
    }

    @After
    public void clearPosition() {
        System.clearProperty("baidu.location");
    }

    private void disconnectAt(String position) {
        System.setProperty("baidu.location", position);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAIN);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private String events() {
        StringBuilder text = new StringBuilder();
        try (Cursor cursor = ServiceLocator.getInstance().database.query(
                "SELECT mLatitude, mLongitude FROM FmhEvent WHERE mHeadsetBda=? ORDER BY mTime", new Object[]{MAIN})) {
            while (cursor.moveToNext()) {
                text.append(cursor.getDouble(0)).append(',').append(cursor.getDouble(1)).append(' ');
            }
        }
        return text.toString().trim();
    }

    @Test
    public void disconnectStoresAnEventAtThePhonesPosition() {
        disconnectAt("31.0,121.0");
        assertEquals("31.0,121.0", events());
    }

    @Test
    public void theScreenShowsTheEventsMarker() {
        disconnectAt("31.0,121.0");
        StartApp.Host host = new StartApp.Host(null);
        host.start(new Intent(app, com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity.class));
        host.settle();
        java.util.List<com.baidu.mapapi.map.Overlay> markers =
                ((com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity) host.top()).overlays;
        assertEquals(1, markers.size());
        assertEquals(31.0, ((com.baidu.mapapi.map.Marker) markers.get(0)).getPosition().latitude, 1e-9);
    }

    @Test
    public void withTheFeatureOffNothingIsStored() {
        SettingsStore.getInstance(app).setFmhEnabled(false);
        disconnectAt("31.0,121.0");
        assertEquals("", events());
    }
}
