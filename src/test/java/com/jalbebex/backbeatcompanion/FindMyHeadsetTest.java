package com.jalbebex.backbeatcompanion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltDeviceManager;
import app.bluetooth.device.ServicePltDeviceManager;
import app.headset.standin.StandInHeadset;
import com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity;
import app.support.ServiceLocator;
import app.support.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * Find My Headset's receiver, as the system reaches it: a saved headset's disconnect stores an
 * event at the phone's position, a fourth drops the oldest, and nothing is stored while the
 * feature is off. The screen shows the event's marker and, tapped, its time; with the headset
 * connected, its send-tone button plays the tone, ramps the volume up and turns the headset's
 * locator tone on.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMyHeadsetTest {
    private static final String MAIN = "00:1B:66:0A:00:02";
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInHeadset standIn;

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
    public void clearPositionAndHeadset() throws Exception {
        System.clearProperty("baidu.location");
        if (standIn != null) standIn.drop();
        // The device manager is kept for the process: the next test's app makes its own.
        java.lang.reflect.Field instance = PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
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
    public void aFourthDisconnectDropsTheOldestEvent() throws InterruptedException {
        for (int i = 1; i <= 4; i++) {
            disconnectAt(i + ".0," + i + ".0");
            Thread.sleep(2); // the events are stamped with the wall clock
        }
        assertEquals("2.0,2.0 3.0,3.0 4.0,4.0", events());
    }

    @Test
    public void theScreenShowsTheEventsMarkerAndItsTime() {
        disconnectAt("31.0,121.0");
        StartApp.Host host = new StartApp.Host(null);
        host.start(new Intent(app, com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity.class));
        host.settle();
        java.util.List<com.baidu.mapapi.map.Overlay> markers =
                ((com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity) host.top()).overlays;
        assertEquals(1, markers.size());
        assertEquals(31.0, ((com.baidu.mapapi.map.Marker) markers.get(0)).getPosition().latitude, 1e-9);
        // A tap on the marker (the map is centred on it) shows its time and date.
        android.view.View map = ((ElriLorActivity) host.top()).mapView;
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        }
        host.settle();
        java.util.List<String> texts = new java.util.ArrayList<>();
        StartApp.Host.collect(map, texts);
        long time;
        try (Cursor cursor = ServiceLocator.getInstance().database.query("SELECT mTime FROM FmhEvent", null)) {
            cursor.moveToFirst();
            time = cursor.getLong(0);
        }
        String shown = String.join(" ", texts);
        assertTrue(shown, shown.contains(new java.text.SimpleDateFormat("h:mm", java.util.Locale.US).format(time)));
        assertTrue(shown, shown.contains(new java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(time)));
    }

    @Test
    public void withTheFeatureOffNothingIsStored() {
        SettingsStore.getInstance(app).setFmhEnabled(false);
        disconnectAt("31.0,121.0");
        assertEquals("", events());
    }

    @Test
    public void sendingTheTonePlaysItRampedUpAndReachesTheHeadset() throws Exception {
        StartApp.Host host = new StartApp.Host(null);
        host.setBluetooth(true);
        standIn = StandInHeadset.present(app, Headset.DeviceModel.BbFit3100);
        SettingsStore.getInstance(app).setTourCompleted(true);
        host.launch();
        // The service the app bound is also started, as on a device.
        ServicePltDeviceManager manager = (ServicePltDeviceManager) ServiceLocator.getInstance().deviceManager;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getExtras() != null) manager.getService().onStartCommand(started, 0, 1);
        }
        for (int i = 0; i < 500 && manager.getConnectedDevice() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The phone can play the tone's sound file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.fmh_loud_obnoxious_16khz_45sec), new ShadowMediaPlayer.MediaInfo(45000, 0));
        host.start(new Intent(app, ElriLorActivity.class));
        host.settle();
        assertTrue(host.tap(app.getString(R.string.fmh_send_tone)));
        ElriLorActivity screen = (ElriLorActivity) host.top();
        assertTrue(host.lastShown, host.lastShown.startsWith(app.getString(R.string.fmh_sending_tone)));
        assertTrue(screen.tonePlayer.isPlaying());
        // The volume goes up a tenth every half second to the full.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        for (int i = 0; i < 100 && !java.util.Arrays.equals(new byte[] {1}, standIn.getSettings().get(0xCF)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertArrayEquals(new byte[] {1}, standIn.getSettings().get(0xCF));
    }
}
