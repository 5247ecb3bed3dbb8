package app.databinding;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the adapter's state changes while a screen has it registered, and tells that screen
 * when Bluetooth has been switched off or on. One instance is shared by all screens.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    public static BluetoothStateReceiver instance;

    public static boolean registered;

    public ReceiverListener listener;

    public interface ReceiverListener {
        void showBluetoothDisabledIfNeeded(boolean enabled);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        // The turning states are left out: only a finished change is reported.
        if (listener != null && (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF)) {
            listener.showBluetoothDisabledIfNeeded(state == BluetoothAdapter.STATE_ON);
        }
    }
}
