package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import app.bluetooth.device.DeviceModel;
import app.bluetooth.device.Headset;
import app.bluetooth.device.PltDeviceManager;
import app.bluetooth.device.PltListener;
import app.firmware.server.FirmwareServer;
import app.firmware.update.FirmwarePackage;
import app.headset.standin.StandInHeadset;
import com.jalbebex.services.sdk.JalbebexService;
import com.jalbebex.services.sdk.update.FirmwareUpdateService;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** A firmware update runs through FirmwareUpdateService to a stand-in headset, which then reports the new version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareUpdateTest {
    private Application app;
    private ServiceController<JalbebexService> service;
    private Headset reported;
    private FirmwareServer server;
    private final List<String> events = new ArrayList<>();
    private boolean completed;
    private FirmwareUpdateService.FailureReason failure;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field instance = PltDeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        if (server != null) server.stop();
    }

    private void startApp() {
        service = Robolectric.buildService(JalbebexService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, JalbebexService.class), service.get().onBind(new Intent()));
        PltDeviceManager manager = PltDeviceManager.Companion.getInstance(app);
        manager.connectDevices(DeviceModel.values());
        List<Intent> started = shadowOf(app).getAllStartedServices();
        service.get().onStartCommand(started.get(started.size() - 1), 0, 1);
        manager.addListener(new PltListener() {
            @Override public void onConnectionChanged() {}
            @Override public void onDeviceChanged(Headset device) { reported = device; }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    @Test
    public void gaiaHeadsetTakesTheNewFirmware() throws Exception {
        startApp();
        StandInHeadset headset = StandInHeadset.present(app, Headset.DeviceModel.BbFit2100);
        long end = System.currentTimeMillis() + 15000;
        while (reported == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(reported);
        String before = reported.firmwareVersion;

        File folder = Files.createTempDirectory("fw").toFile();
        byte[] image = new byte[5000];
        byte[] version = "2.1.0.0\n".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(version, 0, image, 0, version.length);
        Files.write(new File(folder, "fit2100.bin").toPath(), image);
        server = new FirmwareServer(folder);
        String url = server.start();
        CRC32 crc = new CRC32();
        crc.update(image);
        d.a.a.a.k1.k.firmware.FirmwareUpdater pkg = new d.a.a.a.k1.k.firmware.FirmwareUpdater();
        pkg.setLanguage(Headset.Language.English_US);
        pkg.setMaster(Headset.ButtonSide.Left);
        pkg.setType(Headset.DeviceModel.BbFit2100);
        pkg.setVersion("2.1.0.0");
        pkg.baseUrl = url + "fit2100.bin";
        pkg.checksum = Long.toHexString(crc.getValue());
        pkg.signature = hex(MessageDigest.getInstance("SHA-256").digest(image));

        FirmwareUpdateService.listener = new FirmwareUpdateService.UpdateListener() {
            @Override public void onStageProgress(FirmwareUpdateService.UpdateStage stage, int progress) { events.add(stage + " " + progress); }
            @Override public void onStageFailed(FirmwareUpdateService.UpdateStage lastStage, FirmwareUpdateService.FailureReason reason) { failure = reason; }
            @Override public void onUpdateCompleted() { completed = true; }
        };
        FirmwareUpdateService.launcher.startUpdate(app, new FirmwarePackage[] {pkg}, new FirmwareUpdateService.NotificationParams(
                android.R.drawable.stat_sys_download, "Update", "Updating", "Done", "Failed", "Cancelled", "update",
                PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE)));
        ServiceController<FirmwareUpdateService> update = Robolectric.buildService(FirmwareUpdateService.class).create();
        List<Intent> all = shadowOf(app).getAllStartedServices();
        update.get().onStartCommand(all.get(all.size() - 1), 0, 1);
        end = System.currentTimeMillis() + 30000;
        while (!completed && failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        end = System.currentTimeMillis() + 10000;
        while (completed && !"2.1".equals(reported.firmwareVersion) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(completed);
        assertEquals("2.1", reported.firmwareVersion);
    }
}
