/*
 * Posts a notification that arrives inside a broadcast, normally one scheduled by an alarm, using
 * the notification and id carried as intent extras.
 */
package com.jalbebex.backbeatcompanion.service.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalbebex.backbeatcompanion.R;

public class FirmwareNotificationPublisher extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra("notification");
        // A missing id falls back to 0, and the sender also uses 0, so each post replaces the
        // previous one.
        int id = intent.getIntExtra("notification_id", 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.notification_channel_name_new_updates);
            // The channel takes the notification's own channel id, so the posted notification
            // always finds its channel on Android 8 and later.
            NotificationChannel notificationChannel = new NotificationChannel(notification.getChannelId(), name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(id, notification);
    }

}
