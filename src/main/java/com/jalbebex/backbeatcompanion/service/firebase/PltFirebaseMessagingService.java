/*
 * Handles a firmware-update push. It builds a DeviceRecord from the message data and checks the
 * stored headsets for one with the same model that the pushed version would update. When one
 * matches, it builds an update notification that opens UpdateAvailableActivity with the record.
 * That notification is handed through an AlarmManager broadcast to FirmwareNotificationPublisher,
 * timed from the push's date or its address.
 */
package com.jalbebex.backbeatcompanion.service.firebase;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.update.UpdateAvailableActivity;

import app.bluetooth.device.Headset;
import app.bluetooth.util.BluetoothUtils;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.headset.companion.data.model.DeviceRecord;
import app.support.ServiceLocator;
import app.log.DebugLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class PltFirebaseMessagingService extends FirebaseMessagingService {

    @Override public void onMessageReceived(RemoteMessage m) {
        Map<String, String> data = m.getData();

        DeviceRecord record = new DeviceRecord();
        // The record's model field takes the "type" value and serialNumber takes "model".
        record.model = (data.get("type"));
        record.serialNumber = (data.get("model"));
        record.firmwareVersion = (data.get("version"));
        record.address = (data.get("address"));
        try {
            DebugLog.log("PUSH", "Time:" + data.get("date"));
            // Expects "yyyy-MM-dd HH:mm:ss" in the default time zone. A parse failure is only
            // printed and leaves the date unset; the alarm time then starts from now.
            record.mLastSeen = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(data.get("date"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DebugLog.log("PUSH", record.toString());
        // The "type" value is read as a hex string of model bytes. If it decodes to no model, no
        // stored headset can match and the method returns without notifying.
        Headset.DeviceModel model = Headset.DeviceModel.fromBytes(BluetoothUtils.hexStringToBytes(record.model, false));
        Iterator<DeviceSession> iterator = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadsets().iterator();
        boolean canFindMatchingHeadset = false;
        // The loop does not break. Once the flag is true it stays true for the remaining headsets.
        while (iterator.hasNext()) {
            DeviceSession device = iterator.next();
            // A stored headset matches when its modelCode decodes to the same model and that
            // model's updater accepts its label against the pushed firmware version.
            if (canFindMatchingHeadset || model != null && model == Headset.DeviceModel.fromBytes(device.modelCode) && model.getUpdater().isNewer(device.label, record.firmwareVersion)) {
                canFindMatchingHeadset = true;
            }
        }

        if (!canFindMatchingHeadset) {
            // No known headset matches this update
            return;
        }

        // This channel id is the one FirmwareNotificationPublisher creates from
        // notification.getChannelId() on Android 8 and later.
        NotificationCompat.Builder h = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id_new_updates));
        h.setContentTitle(getString(R.string.push_update_available));
        h.setContentText(getString(R.string.push_update_message));
        h.setAutoCancel(true);
        h.setSmallIcon(R.drawable.ic_notification_small);
        h.setLargeIcon(((BitmapDrawable) ContextCompat.getDrawable(this, R.drawable.ic_notification)).getBitmap());
        h.setSound(RingtoneManager.getDefaultUri(2));
        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so the activity receives
        // the newest record.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, UpdateAvailableActivity.createIntent(this, record), PendingIntent.FLAG_CANCEL_CURRENT);
        h.setContentIntent(contentIntent);

        Notification notification = h.build();

        Intent notificationIntent = new Intent(this, FirmwareNotificationPublisher.class);
        // Always 0, so a later update notification replaces an earlier one still on screen.
        notificationIntent.putExtra("notification_id", 0);
        notificationIntent.putExtra("notification", notification);

        // With request code 0 and FLAG_CANCEL_CURRENT, an earlier scheduled publish is cancelled
        // and only the newest notification is delivered.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // Example: a date parsed as 3 hours ago falls within the last day and becomes 21 hours
        // from now. A future date, or one over a day old, is kept as is.
        long ts = record.mLastSeen != null ? record.mLastSeen.getTime() : System.currentTimeMillis();
        if (ts < System.currentTimeMillis() && ts > System.currentTimeMillis() - 1000 * 60 * 60 * 24) {
            // Within the last 24 hours: move it one day later
            ts += 1000*60*60*24;
        }

        // This overrides the date-based time from above.
        if (record.address != null) {
            // Known address: fire in ten seconds
            ts = System.currentTimeMillis() + 10000;
        }

        DebugLog.log("PUSH", new Date(ts).toString());

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC fires at wall-clock time but does not wake the device, so delivery may wait until
        // the device is awake.
        alarmManager.set(AlarmManager.RTC, ts, pendingIntent);
    }

}
