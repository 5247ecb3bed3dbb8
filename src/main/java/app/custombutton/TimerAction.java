/*
 * Runs a countdown timer toggled by the custom button, taking its length from the stored timeout
 * for the connected headset. Starting schedules an automatic stop after that length, and pressing
 * again stops early. Either stop speaks a prompt plus any remaining time, then tells the listener
 * of the finish 5 seconds later. The running flag and the times are static and shared by all
 * instances, while the duration, handler and listener belong to each instance.
 */
package app.custombutton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import app.bluetooth.device.Headset;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.support.AppStartup;
import app.support.ServiceLocator;
import app.support.Tracker;

import com.jalbebex.backbeatcompanion.R;


import java.util.concurrent.TimeUnit;

public class TimerAction implements CustomButtonAction {

    public interface TimerListener {
        void onStart();

        void onFinish();
    }

    public static boolean mRunning;
    public static long mStartTime;
    public static long mStopTime;

    public Handler mHandler = new Handler();
    public long mDuration; // in millis
    public TimerListener mListener;

    @Override
    public void refresh(Context context) {
        if (mRunning)
            execute(context);
    }

    @Override
    public void execute(Context context) {
        // Clearing the handler first drops a pending automatic stop or listener post before either
        // branch runs.
        mHandler.removeCallbacksAndMessages(null);

        Headset headset = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
        if (!mRunning) { // start
            AppStartup.getInstance(context).say(context.getString(R.string.button_timer_start));

            Headset broadcaster = ServiceLocator.getInstance().deviceManager.getConnectedDevice();
            // The session is looked up by the headset's first address. With no headset or no
            // session, the method returns before mRunning flips, so the timer stays stopped
            // although the start prompt was already spoken.
            DeviceSession deviceSession = broadcaster == null ? null : ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(broadcaster.addresses.get(0));
            if (deviceSession == null)
                return;
            mDuration = deviceSession.timeout;

            mStartTime = System.currentTimeMillis();
            mStopTime = 0;
            // The automatic stop sets mRunning itself because it does not go through execute.
            mHandler.postDelayed(() -> {
                stopTimer(context);
                mRunning = false;
            }, mDuration);

            if (mListener != null) {
                TimerListener host = mListener;
                mHandler.post(() -> host.onStart());
            }

            if (headset != null) {
                Tracker.trackEvent("Custom Button", "Triggered", "Start Timer", headset.addresses.get(0));
            }

        } else { // stop
            stopTimer(context);

            if (headset != null) {
                Tracker.trackEvent("Custom Button", "Triggered", "Stop Timer", headset.addresses.get(0));
            }
        }

        mRunning = !mRunning;
    }

    public final void stopTimer(Context context) {
        mStopTime = System.currentTimeMillis();
        // Computes remaining time, not elapsed time. Example: a 300,000 ms duration stopped
        // 120,000 ms after start leaves 180,000 ms, which is spoken; zero or less is not spoken.
        long elapsedMs = mDuration - (System.currentTimeMillis() - mStartTime);

        AppStartup.getInstance(context).say(context.getString(R.string.button_timer_stop));
        if (elapsedMs > 0) {
            String duration = AppStartup.formatDuration(context, elapsedMs);
            AppStartup.getInstance(context).say(context.getString(R.string.button_timer_remaining, duration));
        }
        // Cleared before onFinish is posted, so the finish post itself survives.
        mHandler.removeCallbacksAndMessages(null);

        if (mListener != null) {
            TimerListener host = mListener;
            mHandler.postDelayed(() -> host.onFinish(), 5000);
        }
    }

    @Override
    public boolean isActive() {
        return mRunning;
    }

    public void setListener(TimerListener listener) {
        mListener = listener;

        if (mListener != null && mRunning) {
            TimerListener host = mListener;
            mHandler.post(() -> host.onStart());
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getLabel() {
        long elapsed;
        if (mRunning) {
            // Clamped at zero so an overrun shows 00:00:00. Example: a 300,000 ms duration with
            // 120,000 ms gone shows 00:03:00.
            elapsed = Math.max(mDuration - (System.currentTimeMillis() - mStartTime), 0);
        } else {
            elapsed = Math.max(mDuration - (mStopTime - mStartTime), 0);
        }

        long hours = TimeUnit.MILLISECONDS.toHours(elapsed);
        long remainder = elapsed - TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(remainder);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(remainder - TimeUnit.MINUTES.toMillis(minutes));

        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

}
