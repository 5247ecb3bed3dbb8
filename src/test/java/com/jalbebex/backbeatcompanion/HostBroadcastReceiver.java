package com.jalbebex.backbeatcompanion;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * The host's delivery of a broadcast to a receiver the app registered. Android drops a delivery
 * still queued for a receiver that the app has unregistered since; Robolectric delivers it all the
 * same: this drops it, as Android does.
 */
@Implements(BroadcastReceiver.class)
public class HostBroadcastReceiver extends ShadowBroadcastReceiver {
    @RealObject private BroadcastReceiver real;

    @Override
    @Implementation
    protected void onReceive(Context context, Intent intent) {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == real) {
                super.onReceive(context, intent);
                return;
            }
        }
    }
}
