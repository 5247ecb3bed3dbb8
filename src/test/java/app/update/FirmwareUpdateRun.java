package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import app.bluetooth.device.ServicePltDeviceManager;
import android.content.Intent;
import android.os.Looper;
import app.bluetooth.device.Headset;
import app.firmware.server.FirmwareServer;
import app.headset.standin.StandInHeadset;
import app.support.ServiceLocator;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.StartApp;
import com.jalbebex.services.sdk.JalbebexService;
import com.jalbebex.services.sdk.update.FirmwareUpdateService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.converters.FirmwareDaoImpl;
import app.ui.settings.update.FirmwareUpdateFragment;
import app.model.DeviceConfig;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import com.jalbebex.backbeatcompanion.ui.update.FirmwareUpdateActivity;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user updates a stand-in headset's firmware from the app's screens: the app asks the server
 * stand-in, shows the update on the home screen, the settings' update screen starts
 * FirmwareUpdateActivity and FirmwareUpdateService. One test a class: the app keeps its
 * singletons for its process's life.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FirmwareUpdateRun {
    protected StartApp.Host host;
    private FirmwareServer server;
    private File folder;
    private Headset.DeviceModel model;
    protected StandInHeadset standIn;
    /** The prompt language of the offered firmware (LCID, hex). */
    protected String language = "0409";
    /** Further prompt languages (LCID, hex) the server offers the same version in. */
    protected String[] otherLanguages = {};
    private final Map<String, Service> services = new HashMap<>();

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }

    private String entry(String url, String name, byte[] file, String crc) throws Exception {
        CRC32 check = new CRC32();
        check.update(file);
        Files.write(new File(folder, name).toPath(), file);
        return "\"url\":\"" + url + name + "\",\"crc\":\"" + (crc != null ? crc : Long.toHexString(check.getValue()))
                + "\",\"sha256\":\"" + hex(MessageDigest.getInstance("SHA-256").digest(file)) + "\"";
    }

    /**
     * The server offers this firmware version (US English) for the model: the bin image, and the
     * bootcode image when given, with their own checksums unless crc is given.
     */
    protected void offer(Headset.DeviceModel model, String version, byte[] bootcode, byte[] bin, String crc) throws Exception {
        this.model = model;
        folder = Files.createTempDirectory("fw").toFile();
        server = new FirmwareServer(folder);
        String url = server.start();
        String type = hex(model.toBytes());
        String json = "{\"type\":\"" + type + "\",\"version\":\"" + version + "\",\"languages\":[{\"language\":\"" + language + "\",\"all\":{"
                + (bootcode != null ? "\"bootcode\":{" + entry(url, "boot.bin", bootcode, null) + "}," : "")
                + "\"bin\":{" + entry(url, "fw.bin", bin, crc) + "},"
                + "\"maxUpdateTime\":{\"android\":600}}}" + otherLanguages(url, version) + "],"
                + "\"releaseNotes\":[{\"language\":\"en\",\"content\":\"Better sound\"}]}";
        Files.write(new File(folder, "firmware-" + type + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The offer's entries for the further languages: each one's bin image names it after the version. */
    private String otherLanguages(String url, String version) throws Exception {
        StringBuilder entries = new StringBuilder();
        for (String other : otherLanguages) {
            entries.append(",{\"language\":\"").append(other).append("\",\"all\":{\"bin\":{")
                    .append(entry(url, "fw-" + other + ".bin", image(version + " " + other), null))
                    .append("},\"maxUpdateTime\":{\"android\":600}}}");
        }
        return entries.toString();
    }

    protected static byte[] image(String version) {
        byte[] image = new byte[5000];
        byte[] text = (version + "\n").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(text, 0, image, 0, text.length);
        return image;
    }

    /** The system's part for started services: each start intent reaches the running service of its class. */
    private void runServices() throws Exception {
        Intent next;
        while ((next = shadowOf(host.app).getNextStartedService()) != null) {
            if (next.getAction() == null && next.getExtras() == null) {
                continue; // Robolectric lists the app's binds among the started services
            }
            Service service = services.get(next.getComponent().getClassName());
            if (service == null) {
                service = next.getComponent().getClassName().equals(JalbebexService.class.getName())
                        ? ((ServicePltDeviceManager) ServiceLocator.getInstance().deviceManager).getService()
                        : Robolectric.buildService(FirmwareUpdateService.class).create().get();
                services.put(next.getComponent().getClassName(), service);
            }
            service.onStartCommand(next, 0, 1);
        }
    }

    /**
     * The app binds its services while it starts, before StartApp.Host can give Robolectric their
     * binders, so Robolectric answers those binds with no binder: the Host binds them again.
     */
    protected void startHost() {
        host = new StartApp.Host(null);
        host.setBluetooth(true);
        host.bindAgain();
    }

    /** Lets the app, its services and the headset run until the condition holds (at most a minute). */
    protected void runUntil(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.startStarted();
            for (int i = host.stack.size() - 1; i >= 0; i--) {
                if (i < host.stack.size() && host.stack.get(i).get().isFinishing()) {
                    if (i == host.stack.size() - 1) host.finishTop(); else host.finish(host.stack.remove(i));
                }
            }
            host.show();
            Thread.sleep(10);
        }
    }

    protected List<DeviceConfig> offered() {
        return ((FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao()).findByType(model);
    }

    protected Headset connected() {
        return ServiceLocator.getInstance().deviceManager.getConnectedDevice();
    }

    /** Starts the app with an older stand-in headset present (added on an earlier run) and the server's offer. */
    protected void startWithHeadset() throws Exception {
        startHost();
        app.support.SettingsStore.getInstance(host.app).preferences.edit()
                .putBoolean("com.jalbebex.backbeatcompanion.pref.TOUR_SHOWN", true).apply();
        standIn = StandInHeadset.present(host.app, model);
        // The user added this headset on an earlier run of the app.
        Headset saved = new Headset();
        saved.addresses.add(standIn.getAddress());
        saved.model = model;
        saved.firmwareVersion = "1.0";
        ServiceLocator.getInstance().headsetRepository.registerHeadset(saved);
        host.launch();
        // The app asks the server once the headset is connected and keeps what it offers.
        runUntil(() -> connected() != null && !offered().isEmpty());
    }

    /** Starts the app with an older stand-in headset present and a newer firmware offered; the user opens the update. */
    protected void openUpdate() throws Exception {
        startWithHeadset();
        assertTrue(connected().controller.isUpdateAvailable(connected().firmwareVersion, offered().get(0).deviceName));
        // The home screen's update panel opens the settings at their update section.
        host.start(new Intent(host.app, HeadsetSettingsActivity.class)
                .putExtra(HeadsetSettingsActivity.EXTRA_SETTING, HeadsetSettingsActivity.SettingsSection.Update));
        runUntil(() -> host.top() instanceof HeadsetSettingsActivity);
        // It shows the release notes; the user taps its Update button (battery, update available, not in mono mode).
        runUntil(() -> updateScreen() != null && StartApp.Host.find(host.top().getWindow().getDecorView(), "Better sound") != null);
        tap(() -> updateScreen().binding.secondaryButton);
    }

    /** The user taps the button once the screen shows it enabled (drawn and bound: a tap does something). */
    protected void tap(java.util.function.Supplier<android.view.View> button) throws Exception {
        runUntil(() -> button.get() != null && button.get().isEnabled() && button.get().hasOnClickListeners());
        assertTrue(button.get().isEnabled() && button.get().performClick());
    }

    private FirmwareUpdateFragment updateScreen() {
        return screen(FirmwareUpdateFragment.class);
    }

    /** The shown fragment of this type on the top screen, or null. */
    protected <T extends Fragment> T screen(Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) return type.cast(fragment);
        }
        return null;
    }

    protected boolean shows(int text) {
        return host.top() != null && StartApp.Host.find(host.top().getWindow().getDecorView(), host.app.getString(text)) != null;
    }

    /**
     * Runs the update to its end: the update screen says it is done and the headset reports the new
     * version, which the update section then no longer offers.
     */
    protected void updateToTheEnd(String version) throws Exception {
        openUpdate();
        runUntil(() -> shows(R.string.update_done) && connected() != null && version.equals(connected().firmwareVersion));
        assertTrue(shows(R.string.update_done));
        assertEquals(version, connected().firmwareVersion);
        // The user closes it: the update section tells the headset is up to date and offers no update.
        tap(() -> host.top() instanceof FirmwareUpdateActivity ? ((FirmwareUpdateActivity) host.top()).binding.closeButton : null);
        runUntil(this::showsUpToDate);
        assertTrue(showsUpToDate());
        assertFalse(updateScreen().binding.secondaryButton.isEnabled());
    }

    /** The update section says the connected headset (by its name, read again after its restart) is up to date. */
    private boolean showsUpToDate() {
        return updateScreen() != null && connected() != null && StartApp.Host.find(host.top().getWindow().getDecorView(),
                host.app.getString(R.string.update_up_to_date, connected().name)) != null;
    }
}
