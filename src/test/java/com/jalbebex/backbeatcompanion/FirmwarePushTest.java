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
import com.jalbebex.backbeatcompanion.ui.update.UpdateAvailableActivity;

import app.bluetooth.device.Headset;
import app.headset.companion.data.model.DeviceRecord;
import app.support.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A "firmware available" push for a saved headset's model schedules the notification at the pushed
 * time; the notification opens the update screen with the pushed record. A push no saved headset
 * is behind on, or for a model the app does not know, schedules nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwarePushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void saveHeadset(String firmware) {
        Headset headset = new Headset();
        headset.addresses.add("00:11:22:33:44:55");
        headset.model = Headset.DeviceModel.BbFit3100;
        headset.firmwareVersion = firmware;
        ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
    }

    private void push(String type, String version, long at) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("model", "SN123");
        data.putString("version", version);
        data.putString("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)));
        Robolectric.setupService(PltFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void pushForASavedHeadsetPostsTheNotificationAtItsTimeThatOpensTheUpdateScreen() {
        saveHeadset("1.0.2.30");
        long at = (System.currentTimeMillis() / 1000 + 2 * 3600) * 1000;
        push("0101", "1.0.2.35", at);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        android.content.Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UpdateAvailableActivity.class.getName(), open.getComponent().getClassName());
        DeviceRecord record = open.getParcelableExtra(UpdateAvailableActivity.EXTRA_FIRMWARE_NOTIFICATION);
        assertEquals("1.0.2.35", record.firmwareVersion);
    }

    @Test
    public void pushNoSavedHeadsetIsBehindOnSchedulesNothing() {
        saveHeadset("1.0.2.35");
        push("0101", "1.0.2.35", System.currentTimeMillis() + 3600_000);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void pushForAnUnknownModelSchedulesNothing() {
        saveHeadset("1.0.2.30");
        push("FFFF", "9.9.9.99", System.currentTimeMillis() + 3600_000);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }
}
