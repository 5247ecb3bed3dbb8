/*
 * Speaks a time when the custom button is pressed, checking in order: the timer's remaining time
 * if the timer action is active, else the stopwatch's elapsed time if that is active, else the
 * current clock time. It reads the other actions from the event service's shared map and turns
 * their HH:MM:SS labels back into milliseconds for speech.
 */
package app.custombutton;

import android.content.Context;
import android.text.format.DateFormat;

import app.bluetooth.device.Headset;
import app.support.AppStartup;
import app.support.ServiceLocator;
import app.support.Tracker;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TellTimeAction implements CustomButtonAction {

    /**
     * Expects three colon-separated integer fields. Example: 01:02:05 gives 3600 + 120 + 5 = 3725
     * seconds, returned as 3,725,000 ms. Fewer fields throw ArrayIndexOutOfBoundsException, and
     * non-numeric fields throw NumberFormatException.
     */
    public final long parseDuration(String duration) {
        String[] components = duration.split(":");
        int hours = Integer.parseInt(components[0]) * 3600;
        int minutes = Integer.parseInt(components[1]) * 60;
        int seconds = Integer.parseInt(components[2]);
        return (hours + minutes + seconds) * 1000;
    }

    @Override
    public void refresh(Context context) {
    }

    @Override
    public void execute(Context context) {
        CustomButtonAction timer = CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Timer);
        CustomButtonAction stopwatch = CustomButtonEventService.buttonActions.get(Headset.ButtonAction.Stopwatch);
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        if (timer != null && timer.isActive()) {
            long elapsed = parseDuration(timer.getLabel());
            // A remaining time of 00:00:00 is not spoken, though the trigger is still logged.
            if (elapsed > 0) {
                String duration = AppStartup.formatDuration(context, elapsed);
                AppStartup.getInstance(context).say(context.getString(R.string.button_timer_remaining, duration));
            }

            if (headset != null) {
                Tracker.trackEvent("Custom Button", "Triggered", "Tell Timer Remaining", headset.addresses.get(0));
            }

        } else if (stopwatch != null && stopwatch.isActive()) {
            long elapsed = parseDuration(stopwatch.getLabel());
            AppStartup.getInstance(context).say(AppStartup.formatDuration(context, elapsed));

            if (headset != null) {
                Tracker.trackEvent("Custom Button", "Triggered", "Tell Stopwatch Time", headset.addresses.get(0));
            }

        } else { // tell current time
            // The skeleton picks a 24-hour or 12-hour hour field, and the locale's best pattern
            // orders and punctuates it.
            String skeleton = DateFormat.is24HourFormat(context) ? "Hmm" : "hmm";
            String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), skeleton);
            String time = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
            AppStartup.getInstance(context).say(time);

            if (headset != null) {
                Tracker.trackEvent("Custom Button", "Triggered", "Tell Current Time", headset.addresses.get(0));
            }
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String getLabel() {
        return null;
    }
}
