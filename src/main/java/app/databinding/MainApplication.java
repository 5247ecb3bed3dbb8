/*
 * Starts the app. onCreate runs initialize, which registers two notification channels on Android O
 * and later, stores a random UUID in settings the first time, tags crash reports with it, sets up
 * the ServiceLocator and AppStartup, and then connects the supported headset models and binds the
 * custom button service. After that, onCreate hands this application to Tracker and applies the
 * stored analytics opt-out; the tracker itself is configured by onCreateTrackerConfig. onTerminate
 * disconnects the device manager and unbinds the custom button service.
 */
package app.databinding;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.jalbebex.backbeatcompanion.R;

import app.custombutton.CustomButtonServiceConnection;
import app.support.AppStartup;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.support.Tracker;
import app.bluetooth.device.PltDeviceManager;

import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.MatomoApplication;

import java.util.UUID;

/**
 * <p> Main application entry point. </p>
 *
 */
public class MainApplication extends MatomoApplication {


    /**
     * The order of steps matters: the UUID must be stored before it is read for the crash
     * identifier, and ServiceLocator must be initialized before its deviceManager is used.
     */
    public static void initialize(Context context) {
        // Notification channels exist only from API 26, so on older versions this block is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel update = new NotificationChannel(context.getString(R.string.notification_channel_id_new_updates), context.getString(R.string.notification_channel_name_new_updates), /* importance= */ NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(update);

            // Progress updates get their own low-importance channel, which posts without sound,
            // apart from the default-importance update channel.
            NotificationChannel updateProgress = new NotificationChannel(context.getString(R.string.notification_channel_id_update_progress), context.getString(R.string.notification_channel_name_update_progress), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(updateProgress);

        }

        // A UUID is created only when none is stored, so the same identifier is kept across
        // launches.
        if (SettingsStore.getInstance(context).getUuid()==null){
            SettingsStore settings = SettingsStore.getInstance(context);
            UUID uuid = UUID.randomUUID();
            settings.editor.putString("com.jalbebex.backbeatcompanion.pref.UUID", uuid.toString());
            settings.editor.apply();
        }

        Crashlytics.setString("Variant", "Chinese");
        Crashlytics.setString("Headset model", "None");

        String uuid = SettingsStore.getInstance(context).getUuid().toString();
        // set the id as user identifier of the reporting library
        Crashlytics.setUserIdentifier(uuid);

        ServiceLocator.getInstance().initialize(context);
        AppStartup.start(context);


        // connect the supported headsets and bind the custom button service; on failure, disconnect.
        try {
            ServiceLocator.getInstance().deviceManager.connectDevices(
                    HeadsetModels.supportedModels);
            // The connection is a shared static that is created lazily, so onTerminate unbinds the
            // same instance that was bound here.
            if (CustomButtonServiceConnection.instance == null) {
                CustomButtonServiceConnection.instance = new CustomButtonServiceConnection();
            }
            CustomButtonServiceConnection.instance.bind(context);

        } catch (Exception ex) {
            ServiceLocator.getInstance().deviceManager.disconnect();
            ex.printStackTrace();
        }
    }

    /**
     * <p> Creates the tracker configuration. </p>
     *
     * @return the tracker configuration
     */

    @Override
    @NonNull
    public TrackerBuilder onCreateTrackerConfig() {

        // Takes the analytics endpoint, site id 3 and the tracker name; MatomoApplication calls
        // this when it builds its tracker.
        return new TrackerBuilder(
                "https://tracker.example/piwik.php",
                3,
                "Default Tracker");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize(getApplicationContext());
        Tracker.tracker = this;
        Tracker.setOptOut(this, SettingsStore.getInstance(this).isOptOut());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        Context context = getApplicationContext();
        PltDeviceManager.Companion.getInstance(context).disconnect();

        if (CustomButtonServiceConnection.instance == null) {
            CustomButtonServiceConnection.instance = new CustomButtonServiceConnection();
        }
        CustomButtonServiceConnection.instance.unbind(getApplicationContext());
    }
}
