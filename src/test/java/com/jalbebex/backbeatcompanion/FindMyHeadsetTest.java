package com.jalbebex.backbeatcompanion;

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
 * feature is off. The screen shows the event's marker and, tapped, its time; its options sheet
 * turns the feature off and clears the events; with the headset connected, its send-tone button
 * plays the tone, ramps the volume up and turns the headset's locator tone on, and a second tap
 * stops both and gives the volume back.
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

    /** Opens Find My Headset, once it has selected the saved headset and shown its events. */
    private ElriLorActivity openScreen(StartApp.Host host, int markers) throws InterruptedException {
        host.start(new Intent(app, ElriLorActivity.class));
        ElriLorActivity screen = (ElriLorActivity) host.top();
        host.await(() -> screen.binding.viewModel != null && screen.overlays.size() == markers);
        host.settle();
        return screen;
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
    public void theScreenShowsTheEventsMarkerAndItsTime() throws InterruptedException {
        disconnectAt("31.0,121.0");
        StartApp.Host host = new StartApp.Host(null);
        ElriLorActivity screen = openScreen(host, 1);
        assertEquals(31.0, ((com.baidu.mapapi.map.Marker) screen.overlays.get(0)).getPosition().latitude, 1e-9);
        // A tap on the marker (the map is centred on it) shows its time and date.
        android.view.View map = screen.mapView;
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
    public void theOptionsSheetTurnsTheFeatureOffAndClearsTheEvents() throws InterruptedException {
        disconnectAt("31.0,121.0");
        StartApp.Host host = new StartApp.Host(null);
        ElriLorActivity screen = openScreen(host, 1);
        assertTrue(screen.optionsMenuItem.isVisible());
        screen.optionsMenuItem.getActionView().performClick();
        host.settle();
        // The sheet's only row turns the feature off.
        assertTrue(host.tap(app.getString(R.string.fmh_turn_off)));
        assertEquals(false, SettingsStore.getInstance(app).isFmhEnabled());
        assertEquals("", events());
        assertTrue(host.lastShown, host.lastShown.contains(app.getString(R.string.fmh_not_active) + " | "
                + app.getString(R.string.tour_fmh_activate)));
    }

    @Test
    public void withTheFeatureOffNothingIsStored() {
        SettingsStore.getInstance(app).setFmhEnabled(false);
        disconnectAt("31.0,121.0");
        assertEquals("", events());
    }

    @Test
    public void sendingTheTonePlaysItRampedUpAndReachesTheHeadsetUntilStopped() throws Exception {
        StartApp.Host host = new StartApp.Host(null);
        host.bindAgain();
        host.startWithHeadset(Headset.DeviceModel.BbFit3100);
        standIn = host.standIn;
        // The phone can play the tone's sound file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.fmh_loud_obnoxious_16khz_45sec), new ShadowMediaPlayer.MediaInfo(45000, 0));
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        ElriLorActivity screen = openScreen(host, 0);
        assertTrue(host.lastShown, host.tap(app.getString(R.string.fmh_send_tone)));
        assertTrue(host.lastShown, host.lastShown.startsWith(app.getString(R.string.fmh_sending_tone)));
        assertTrue(screen.tonePlayer.isPlaying());
        // The volume goes up a tenth every half second to the full.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.await(() -> java.util.Arrays.equals(new byte[] {1}, standIn.getSettings().get(0xCF)));
        // A second tap stops it: the player goes, the volume comes back and the headset's tone stops.
        assertTrue(host.tap(app.getString(R.string.fmh_sending_tone)));
        assertEquals(null, screen.tonePlayer);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.await(() -> java.util.Arrays.equals(new byte[] {0}, standIn.getSettings().get(0xCF)));
    }
}
