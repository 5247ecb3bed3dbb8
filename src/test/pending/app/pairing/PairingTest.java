package app.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;

import app.bluetooth.device.Headset;
import app.converters.HeadsetDaoImpl;
import app.headset.standin.StandInHeadset;
import app.support.ServiceLocator;
import app.support.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    /** Home, then "Add new"; a headset advertising before the scan starts is reported when it starts. */
    private StartApp.Host addNewFromHome(ScanResult advert) {
        StartApp.Host host = new StartApp.Host(null);
        SettingsStore.getInstance(host.app).setTourCompleted(true);
        host.setBluetooth(true);
        host.launch();
        if (advert != null) {
            shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(advert);
        }
        host.tap(host.app.getString(R.string.add_new));
        return host;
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
    public void aHeadsetInPairModeIsFoundBondedConnectedAndShownAtHome() {
        StartApp.Host host = addNewFromHome(advert(Headset.DeviceModel.BbFit3100, "Fit 3100"));
        assertTrue(host.lastShown.contains(host.app.getString(R.string.searching_found)));

        host.tap(host.app.getString(R.string.connect));
        // The headset accepts the bond, then connects, as Android reports them.
        host.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS))
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        StandInHeadset headset = StandInHeadset.present(host.app, Headset.DeviceModel.BbFit3100);
        host.settle();

        assertEquals("MyHeadsetActivity", host.top().getClass().getSimpleName());
        assertTrue(host.lastShown, host.lastShown.contains(headset.getName()));
        assertNotNull(((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(ADDRESS));
    }

    @Test
    public void withNoneInPairModeTheScreenOffersThePairModeInstructions() {
        StartApp.Host host = addNewFromHome(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        host.settle();
        assertTrue(host.lastShown.contains(host.app.getString(R.string.pairing_trouble_connecting)));

        host.tap(host.app.getString(R.string.pairing_instructions));
        host.tap(host.app.getString(R.string.type_fit_3100));
        assertEquals("PairModeInstructionsActivity", host.top().getClass().getSimpleName());
    }
}
