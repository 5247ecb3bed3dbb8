package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * A stand-in headset becomes present the way Android shows one (bonded, its HFP connection
 * broadcast); the device manager's start (PltDeviceManager.connectDevices, JalbebexService)
 * connects to it and its events reach the reported headset. (Each family shown at home and
 * dropped from the app's start: HomeHeadsetTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeadsetConnectionTest {
    /**
     * A plain Application, so nothing starts until startApp.
     */
    private Application app;
    private ServiceController<JalbebexService> service;
    private PltDeviceManager manager;
    /**
     * Written only by the listener's onDeviceChanged; it stays null until the manager reports a
     * headset.
     */
    private Headset reported;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The manager is a per-process singleton; clearing its static instance by reflection makes
        // getInstance build a new one for this test's Application instead of reusing one from an
        // earlier test.
        Field instance = PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The app's own start: the device manager binds and starts JalbebexService. */
    private void startApp() {
        ServiceLocator.getInstance().initialize(app);
        service = Robolectric.buildService(JalbebexService.class).create();
        // Without this, Robolectric's bindService delivers no binder; registering onBind's result
        // lets the manager's bind reach this very service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JalbebexService.class), service.get().onBind(new Intent()));
        manager = PltDeviceManager.Companion.getInstance(app);
        manager.connectDevices(DeviceModel.values());
        // Robolectric only records startService calls, so the most recent started intent is handed
        // to onStartCommand by hand. If connectDevices started nothing, get(-1) throws.
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        service.get().onStartCommand(started.get(started.size() - 1), 0, 1);
        manager.addListener(new PltListener() {
            @Override public void onConnectionChanged() {}
            @Override public void onDeviceChanged(Headset device) { reported = device; }
        });
        // Runs the callbacks that the start posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitReported() throws InterruptedException {
        // A 15-second deadline. Idling the main looper, where callbacks are posted, alternates
        // with short sleeps so that work on other threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (reported == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no headset reported", reported);
    }

    @After
    public void stopApp() {
        // service is null when a test never called startApp.
        if (service != null) service.destroy();
    }

    /** The headset's battery and button events reach the reported headset's listeners. */
    @Test
    public void batteryAndButtonEventsReachTheHeadset() throws Exception {
        startApp();
        StandInHeadset headset = StandInHeadset.present(app, Headset.DeviceModel.BbFit2100);
        awaitReported();
        List<Headset.ButtonAction> actions = new ArrayList<>();
        // The listener is added only once the headset has been reported, so it sees just the
        // events sent after this point.
        reported.addListener(new Headset.HeadsetListener() {
            @Override public void onStateChanged() {}
            @Override public void onButtonAction(Headset.ButtonAction action) { actions.add(action); }
            @Override public void onButtonEvent(app.headset.input.ButtonAction button, ButtonPressType type, VoiceCommand command) {}
        });
        headset.setBatteryLevel(35);
        headset.sendButton(GaiaDeviceManager.Companion.getActionCodes().get(Headset.ButtonAction.Timer));
        // The wait ends on the first button action; the battery level of 35 sent before it is
        // checked afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (actions.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(35, reported.batteryLevel);
        // Exactly one action arrives: the Timer action code, as GaiaDeviceManager maps it, is
        // turned back into Timer.
        assertEquals(Arrays.asList(Headset.ButtonAction.Timer), actions);
    }
}
