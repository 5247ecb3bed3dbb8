/*
 * Each test saves a headset through the repository that ServiceLocator shares, then hands a
 * Firebase data message straight to a newly set-up PltFirebaseMessagingService and reads what
 * Robolectric's shadow AlarmManager holds. Where an alarm is expected, the test fires it and runs
 * the main looper so the notification is posted, then follows the saved intent behind its
 * PendingIntent. The headset has to be saved before the push, because every expected outcome is
 * stated in terms of the saved headsets. Two tests also start screens through StartApp.Host and
 * close it in finally, so the next test's app makes its own device manager.
 */
package com.jalbebex.backbeatcompanion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.jalbebex.backbeatcompanion.service.firebase.PltFirebaseMessagingService;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import com.jalbebex.backbeatcompanion.ui.update.UpdateAvailableActivity;

import app.bluetooth.device.Headset;
import app.converters.FirmwareDaoImpl;
import app.firmware.server.FirmwareServer;
import app.headset.companion.data.model.DeviceRecord;
import app.support.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A "firmware available" push for a saved headset's model schedules the notification at the pushed
 * time; the notification opens the update screen with the pushed record. A push no saved headset
 * of its model is behind on, or for a model the app does not know, schedules nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwarePushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves a headset of the default model, BbFit3100; the pushes always send model "SN123", so
     * the tests differ only in type, version, time and address.
     */
    private void saveHeadset(String firmware) {
        saveHeadset(Headset.DeviceModel.BbFit3100, firmware);
    }

    private void saveHeadset(Headset.DeviceModel model, String firmware) {
        Headset headset = new Headset();
        headset.addresses.add("00:11:22:33:44:55");
        headset.model = model;
        headset.firmwareVersion = firmware;
        ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
    }

    private void push(String type, String version, long at) {
        push(type, version, at, null);
    }

    /**
     * The time goes out as text in the JVM's default zone with whole seconds, so any milliseconds
     * of at are lost on the way.
     */
    private void push(String type, String version, long at, String address) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("model", "SN123");
        data.putString("version", version);
        data.putString("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)));
        // The address key is set only when one is given; the shorter overload sends none.
        if (address != null) data.putString("address", address);
        // A new service instance takes each push, and onMessageReceived runs directly on the test
        // thread.
        Robolectric.setupService(PltFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void pushForASavedHeadsetPostsTheNotificationAtItsTimeThatOpensTheUpdateScreen() {
        saveHeadset("1.0.2.30");
        // Rounded down to whole seconds so the pushed text loses nothing: a clock at
        // 1,700,000,000,123 ms gives 1,700,000,000 s, plus 7,200 s, which is 1,700,007,200,000 ms,
        // two hours ahead.
        long at = (System.currentTimeMillis() / 1000 + 2 * 3600) * 1000;
        push("0101", "1.0.2.35", at);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        // Firing the alarm alone is not enough; idling the main looper lets what it triggered run
        // before the notification is read.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        // The notification is looked up by id 0.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        android.content.Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UpdateAvailableActivity.class.getName(), open.getComponent().getClassName());
        // The update screen receives the pushed record as a parcelable extra; its version must be
        // the pushed one, not the saved 1.0.2.30.
        DeviceRecord record = open.getParcelableExtra(UpdateAvailableActivity.EXTRA_FIRMWARE_NOTIFICATION);
        assertEquals("1.0.2.35", record.firmwareVersion);
    }

    /** A push for a saved BbFit350: its notification opens the update screen. */
    @Test
    public void pushForAFit350OpensTheUpdateScreen() throws Exception {
        saveHeadset(Headset.DeviceModel.BbFit350, "1.0.2.30");
        push("0109", "1.0.2.35", System.currentTimeMillis() + 3600_000);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        // The host prints each screen it starts, so a failure can be read from the output.
        StartApp.Host host = new StartApp.Host(System.out);
        try {
            host.start(shadowOf(notification.contentIntent).getSavedIntent());
            host.settle();
            assertTrue(host.top() instanceof UpdateAvailableActivity);
        } finally {
            host.closeApp();
        }
    }

    /**
     * A push for the connected headset: its notification opens the update screen, whose "Firmware
     * update" leads to the settings' update section with the offered version and its release notes
     * over home, where Back returns.
     */
    @Test
    public void pushForTheConnectedHeadsetLeadsToTheSettingsUpdateSection() throws Exception {
        // The folder holds one catalogue file named for type 0106, the type pushed below; its
        // version and English release note are the texts the settings screen must show.
        File folder = Files.createTempDirectory("fw").toFile();
        Files.write(new File(folder, "firmware-0106.json").toPath(), ("{\"type\":\"0106\",\"version\":\"1.0.3.0\","
                + "\"languages\":[{\"language\":\"0409\",\"all\":{\"bootcode\":{\"url\":\"boot.bin\",\"crc\":\"0\",\"sha256\":\"0\"},"
                + "\"bin\":{\"url\":\"fw.bin\",\"crc\":\"0\",\"sha256\":\"0\"},"
                + "\"maxUpdateTime\":{\"android\":600}}}],\"releaseNotes\":[{\"language\":\"en\",\"content\":\"Better sound\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        FirmwareServer server = new FirmwareServer(folder);
        server.start();
        StartApp.Host host = new StartApp.Host(System.out);
        try {
            Headset headset = host.startWithHeadset(Headset.DeviceModel.BbFit3200);
            // Waits, at most 15 s, until the app has stored firmware for BbFit3200 from the
            // server, so the push finds a known offer.
            host.await(() -> !((FirmwareDaoImpl) ServiceLocator.getInstance().firmwareDao()).findByType(Headset.DeviceModel.BbFit3200).isEmpty());
            // Pushed for now and for the connected headset's first address, so the alarm is due at
            // once.
            push("0106", "1.0.3.0", System.currentTimeMillis(), headset.addresses.get(0));
            ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            host.settle();
            Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
            host.start(shadowOf(notification.contentIntent).getSavedIntent());
            host.settle();
            // lastShown, the top screen's texts, serves as the failure message.
            assertTrue(host.lastShown, host.tap(app.getString(R.string.settings_update)));
            assertTrue(host.lastShown, host.top() instanceof HeadsetSettingsActivity
                    && host.lastShown.contains("1.0.3.0") && host.lastShown.contains("Better sound"));
            // "(back)" presses Back on the top activity.
            assertTrue(host.tap("(back)"));
            assertTrue(host.top() instanceof MyHeadsetActivity);
        } finally {
            server.stop();
            host.closeApp();
        }
    }

    /**
     * The saved version equals the pushed one, so no headset is behind.
     */
    @Test
    public void pushNoSavedHeadsetIsBehindOnSchedulesNothing() {
        saveHeadset("1.0.2.35");
        push("0101", "1.0.2.35", System.currentTimeMillis() + 3600_000);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    /**
     * Type 0101 schedules for a BbFit3100 in the first test; with only a BbFit350 saved it must
     * schedule nothing.
     */
    @Test
    public void pushForAnotherModelThanTheSavedHeadsetSchedulesNothing() {
        saveHeadset(Headset.DeviceModel.BbFit350, "1.0.2.30");
        push("0101", "1.0.2.35", System.currentTimeMillis() + 3600_000);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    /**
     * Type FFFF is one the app does not know, even though a BbFit3100 behind on firmware is saved.
     */
    @Test
    public void pushForAnUnknownModelSchedulesNothing() {
        saveHeadset("1.0.2.30");
        push("FFFF", "9.9.9.99", System.currentTimeMillis() + 3600_000);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }
}
