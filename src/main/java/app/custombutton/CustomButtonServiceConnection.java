/*
 * Binds to the custom button event service and keeps the bound instance while connected, clearing
 * it on unbind or disconnect.
 */
package app.custombutton;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;

public class CustomButtonServiceConnection implements ServiceConnection {

    public static CustomButtonServiceConnection instance;

    public CustomButtonEventService boundService;

    public void bind(Context context) {
        // A non-null bound service skips binding, so repeated calls while connected do nothing.
        if (boundService == null) {
            // A false result from bindService is reported as a missing manifest entry; after a
            // successful bind the service is also started explicitly.
            if (!context.bindService(new Intent(context, CustomButtonEventService.class), this, Context.BIND_AUTO_CREATE)) {
                throw new RuntimeException("Please add <service android:name=\"" + CustomButtonEventService.class.getCanonicalName() + "\"/> to your manifest.");
            }
            CustomButtonEventService.start(context);
        }
    }

    public void unbind(Context context) {
        context.unbindService(this);
        boundService = null;
    }

    //ServiceConnection

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder leaves boundService unchanged.
        if (binder == null) return;
        boundService = CustomButtonEventService.fromBinder(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        boundService = null;
    }
}
