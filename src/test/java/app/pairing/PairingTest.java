package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltDeviceManager;
import app.converters.HeadsetDaoImpl;
import app.headset.standin.StandInHeadset;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import com.jalbebex.services.sdk.JalbebexService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Adding a headset from home: the BLE scan finds one in pair mode by its advert, the user
 * connects, it bonds and connects, and home shows it, saved. With none in pair mode the screen
 * offers the pair-mode instructions.
 */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    private static final String ADDRESS = "00:1B:66:0A:00:02"; // the stand-in's BbFit3100 address
    private ServiceController<JalbebexService> service;

    /** With no headset saved, home opens on the scan; a headset advertising before it starts is reported. */
    private StartApp.Host startWithNoHeadset(ScanResult advert) {
        StartApp.Host host = new StartApp.Host(null);
        // Frames come with the clock, so the searching rings' animators end (Robolectric runs them at once).
        ShadowChoreographer.setPaused(true);
        SettingsStore.getInstance(host.app).setTourCompleted(true);
        host.setBluetooth(true);
        // Robolectric answered the binds made at the app's start (before this test) with no
        // service: those answers are dropped; the home screen's start binds again, to these.
        for (boolean dropped = true; dropped; ) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                dropped = false;
            } catch (NullPointerException noService) {
            }
        }
        service = bind(host, JalbebexService.class);
        bind(host, CustomButtonEventService.class);
        if (advert != null) {
            shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(advert);
        }
        host.launch();
        for (Intent started : shadowOf(host.app).getAllStartedServices()) {
            if (started.hasExtra("com.jalbebex.services.sdk.intent.extra.SUPPORTED_DEVICES")) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
        host.settle();
        return host;
    }

    /** The device manager is one per process: the next test's app start makes its own. */
    @After
    public void stopApp() throws Exception {
        service.destroy();
        Field instance = PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Robolectric creates no service the app binds: one is built to answer its binds. */
    private static <T extends Service> ServiceController<T> bind(StartApp.Host host, Class<T> type) {
        ServiceController<T> controller = Robolectric.buildService(type).create();
        Intent intent = new Intent(host.app, type);
        shadowOf(host.app).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), controller.get().onBind(intent));
        return controller;
    }

    /** A headset in pair mode advertises: manufacturer data = address, product id, colour, name. */
    private static ScanResult advert(Headset.DeviceModel model, String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[2 + 9 + text.length];
        record[0] = (byte) (1 + 9 + text.length);
        record[1] = (byte) 0xFF;
        String[] parts = ADDRESS.split(":");
        for (int i = 0; i < 6; i++) {
            record[2 + i] = (byte) Integer.parseInt(parts[i], 16);
        }
        System.arraycopy(model.toBytes(), 0, record, 8, 2);
        record[10] = '0';
        System.arraycopy(text, 0, record, 11, text.length);
        BluetoothDevice advertiser = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("7A:00:00:00:00:01");
        return new ScanResult(advertiser, ScanRecord.parseFromBytes(record), -50, 0L);
    }

    @Test
    public void aHeadsetInPairModeIsFoundBondedConnectedAndShownAtHome() throws InterruptedException {
        StartApp.Host host = startWithNoHeadset(advert(Headset.DeviceModel.BbFit3100, "Fit 3100"));
        assertTrue(host.lastShown.contains(host.app.getString(R.string.searching_found)));

        host.tap(host.app.getString(R.string.connect));
        // The headset accepts the bond, then connects, as Android reports them.
        host.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        StandInHeadset headset = StandInHeadset.present(host.app, Headset.DeviceModel.BbFit3100);
        // The stand-in answers on its own thread: wait (in real time) for home to show it.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !(host.lastShown.contains(headset.getName()) && host.top() instanceof MyHeadsetActivity); ) {
            host.settle();
            Thread.sleep(50);
        }

        assertEquals("MyHeadsetActivity", host.top().getClass().getSimpleName());
        assertTrue(host.lastShown, host.lastShown.contains(headset.getName()));
        assertNotNull(((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(ADDRESS));
    }

    @Test
    public void withNoneInPairModeTheScreenOffersThePairModeInstructions() {
        StartApp.Host host = startWithNoHeadset(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        host.settle();
        assertTrue(host.lastShown.contains(host.app.getString(R.string.pairing_trouble_connecting)));

        host.tap(host.app.getString(R.string.pairing_instructions));
        host.tap(host.app.getString(R.string.type_fit_3100));
        assertEquals("PairModeInstructionsActivity", host.top().getClass().getSimpleName());
    }
}
