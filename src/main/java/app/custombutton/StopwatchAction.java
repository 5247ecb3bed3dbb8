/*
 * Runs a stopwatch toggled by the custom button. The first press records the start time and speaks
 * a prompt; the next press speaks the elapsed time and records the stop time. The running flag and
 * the times are static, so all instances share one stopwatch, while each instance has its own
 * handler and listener. The listener hears of start and finish through the handler, and getLabel
 * formats the elapsed time as hours, minutes and seconds.
 */
package app.custombutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import app.bluetooth.device.Headset;
import app.support.AppStartup;
import app.support.ServiceLocator;
import app.support.Tracker;

import com.jalbebex.backbeatcompanion.R;


import java.util.concurrent.TimeUnit;

public class StopwatchAction implements CustomButtonAction {

    public interface StopwatchListener {
        void onStart();

        void onFinish();
    }

    public static boolean mRunning;
    public static long mStartTime;
    public static long mStopTime;

    public Handler mHandler = new Handler();
    public StopwatchListener mListener;

    @Override
    public void refresh(Context context) {
        // While running, refresh goes through execute and so takes the stop branch.
        if (mRunning)
            execute(context);
    }

    @Override
    public void execute(Context context) {
        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        if (!mRunning) { // start
            AppStartup.getInstance(context).say(context.getString(R.string.button_stopwatch_start));
            mStartTime = System.currentTimeMillis();
            mStopTime = 0;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Reposts itself every 100 ms until the stop branch clears the handler.
                    mHandler.postDelayed(this, 100L);
                }
            });

            if (mListener != null) {
                // onStart runs on this action's handler.
                StopwatchListener host = mListener;
                mHandler.post(() -> host.onStart());
            }

            if (headset != null) {
                Tracker.trackEvent("Custom Button", "Triggered", "Start Stopwatch", headset.addresses.get(0));
            }

        } else { // stop
            // Clearing all callbacks ends the 100 ms loop and drops any pending onStart post.
            mHandler.removeCallbacksAndMessages(null);
            AppStartup.getInstance(context).say(context.getString(R.string.button_stopwatch_stop));
            AppStartup.getInstance(context).say(AppStartup.formatDuration(context, System.currentTimeMillis() - mStartTime));

            mStopTime = System.currentTimeMillis();

            if (mListener != null) {
                StopwatchListener host = mListener;
                // onFinish follows 5 seconds after the stop.
                mHandler.postDelayed(() -> host.onFinish(), 5000);
            }

            if (headset != null) {
                Tracker.trackEvent("Custom Button", "Triggered", "Stop Stopwatch", headset.addresses.get(0));
            }

        }

        mRunning = !mRunning;
    }

    @Override
    public boolean isActive() {
        return mRunning;
    }

    public void setListener(StopwatchListener listener) {
        mListener = listener;

        // A listener set while the stopwatch runs is told of the start right away.
        if (mListener != null && mRunning) {
            StopwatchListener host = mListener;
            mHandler.post(() -> host.onStart());
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getLabel() {
        long elapsed;
        if (mRunning) {
            elapsed = System.currentTimeMillis() - mStartTime;
        } else {
            // When stopped, this uses the recorded stop time; before any start both times are 0,
            // giving 00:00:00.
            elapsed = mStopTime - mStartTime;
        }

        // Example: 3,725,000 ms gives 1 hour with 125,000 ms left, then 2 minutes and 5 seconds,
        // formatted as 01:02:05.
        long hours = TimeUnit.MILLISECONDS.toHours(elapsed);
        long remainder = elapsed - TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remainder);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(remainder - TimeUnit.MINUTES.toMillis(minutes));

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

}
