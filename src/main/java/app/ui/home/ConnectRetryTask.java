/*
 * Waits for the fragment's connected headset to clear, then starts a connection to the given
 * session through PendingConnection. Each run that still finds headsetInfo set increments the
 * shared counter and reposts itself on the same handler 500 ms later. The counter must start at
 * zero for the limit to hold.
 */
package app.ui.home;

import android.os.Handler;

import app.model.DeviceSession;
import app.support.PendingConnection;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts the connection once no headset is shown any more; otherwise checks again
 * every 500 ms, at most 10 times.
 */
public class ConnectRetryTask implements Runnable {
    public final HomeFragment fragment;
    public final DeviceSession headset;
    public final AtomicInteger attempts;
    public final Handler handler;

    public ConnectRetryTask(HomeFragment fragment, DeviceSession headset, AtomicInteger attempts, Handler handler) {
        this.fragment = fragment;
        this.headset = headset;
        this.attempts = attempts;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        if (fragment.binding.headsetInfo == null) {
            PendingConnection.start(fragment.getContext(), headset, fragment.panelListener);
        } else {
            int numTries = attempts.incrementAndGet();
            // With attempts starting at 0, runs 1 to 9 repost and run 10 stops. That makes ten
            // checks over about 4.5 s, after which the task ends without connecting.
            if (numTries < 10) {
                handler.postDelayed(this, 500);
            }
        }
    }
}
