package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import app.support.ServiceLocator;
import app.bluetooth.device.DeviceModel;
import app.bluetooth.device.Headset;
import app.bluetooth.device.PltDeviceManager;
import app.bluetooth.device.PltListener;
import app.headset.standin.StandInHeadset;
import com.jalbebex.services.sdk.JalbebexService;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.command.GaiaDeviceManager;
import app.headset.input.ButtonPressType;
import app.headset.input.VoiceCommand;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * A stand-in headset of each family becomes present the way Android shows one (bonded, its HFP
 * connection broadcast); the app's own start (PltDeviceManager.connectDevices, JalbebexService)
 * connects to it, and PltDeviceManager reports it, then reports it gone when it drops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadsetConnectionTest {
    private Application app;
    private ServiceController<JalbebexService> service;
    private PltDeviceManager manager;
    private Headset reported;
    private int connectionChanges;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The app's own start: the device manager binds and starts JalbebexService. */
    private void startApp() {
        ServiceLocator.getInstance().initialize(app);
        service = Robolectric.buildService(JalbebexService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JalbebexService.class), service.get().onBind(new Intent()));
        manager = PltDeviceManager.Companion.getInstance(app);
        manager.connectDevices(DeviceModel.values());
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        service.get().onStartCommand(started.get(started.size() - 1), 0, 1);
        manager.addListener(new PltListener() {
            @Override public void onConnectionChanged() { connectionChanges++; }
            @Override public void onDeviceChanged(Headset device) { reported = device; }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitReported() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (reported == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no headset reported", reported);
    }

    @After
    public void stopApp() {
        if (service != null) service.destroy();
    }

    private Headset connect(Headset.DeviceModel model, boolean hasLink) throws InterruptedException {
        startApp();
        StandInHeadset headset = StandInHeadset.present(app, model);
        awaitReported();
        assertEquals(headset.getName(), reported.name);
        assertEquals(model, reported.model);
        // BbFit350 has no link to ask for its battery.
        assertEquals(hasLink ? headset.getBattery() : 0, reported.batteryLevel);
        assertEquals(reported, manager.getConnectedDevice());
        headset.drop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connectionChanges > 0);
        assertNull(manager.getConnectedDevice());
        return reported;
    }

    @Test
    public void lorvevel153xHeadsetIsReportedAndDropped() throws Exception {
        connect(Headset.DeviceModel.BbFit3200, true);
    }

    @Test
    public void lorvevelHeadsetIsReportedAndDropped() throws Exception {
        connect(Headset.DeviceModel.BbGo810, true);
    }

    @Test
    public void gaiaHeadsetIsReportedAndDropped() throws Exception {
        connect(Headset.DeviceModel.BbPro5100, true);
    }

    @Test
    public void bbFit350IsReportedAndDropped() throws Exception {
        connect(Headset.DeviceModel.BbFit350, false);
    }

    /** A headset already connected when the app starts is found through the HFP proxy (TRY_DEVICE). */
    @Test
    public void headsetConnectedBeforeTheAppStartsIsReported() throws Exception {
        StandInHeadset headset = StandInHeadset.present(app, Headset.DeviceModel.BbFit3100);
        shadowOf(Looper.getMainLooper()).idle();
        startApp();
        awaitReported();
        assertEquals(headset.getName(), reported.name);
    }

    /** The headset's battery and button events reach the reported headset's listeners. */
    @Test
    public void batteryAndButtonEventsReachTheHeadset() throws Exception {
        startApp();
        StandInHeadset headset = StandInHeadset.present(app, Headset.DeviceModel.BbFit2100);
        awaitReported();
        List<Headset.ButtonAction> actions = new ArrayList<>();
        reported.addListener(new Headset.HeadsetListener() {
            @Override public void onStateChanged() {}
            @Override public void onButtonAction(Headset.ButtonAction action) { actions.add(action); }
            @Override public void onButtonEvent(app.headset.input.ButtonAction button, ButtonPressType type, VoiceCommand command) {}
        });
        headset.setBatteryLevel(35);
        headset.sendButton(GaiaDeviceManager.Companion.getActionCodes().get(Headset.ButtonAction.Timer));
        long end = System.currentTimeMillis() + 5000;
        while (actions.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(35, reported.batteryLevel);
        assertEquals(Arrays.asList(Headset.ButtonAction.Timer), actions);
    }
}
