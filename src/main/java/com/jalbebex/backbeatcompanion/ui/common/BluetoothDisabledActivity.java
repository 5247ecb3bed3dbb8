package com.jalbebex.backbeatcompanion.ui.common;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;

import app.databinding.BluetoothStateReceiver;
import app.ui.binding.BluetoothDisabledBinding;

/**
 * Shown over the headset screens while Bluetooth is off. Its button asks the system to switch
 * Bluetooth on, and it closes itself once the adapter reports that it is on.
 */
public class BluetoothDisabledActivity extends AppCompatActivity implements BluetoothStateReceiver.ReceiverListener {

    public BluetoothDisabledBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth_disabled);
        binding.setActivity(this);
    }

    public void onActionButtonClick() {
        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared receiver is taken over the same way BaseHeadsetActivity does.
        if (BluetoothStateReceiver.instance == null) {
            BluetoothStateReceiver.instance = new BluetoothStateReceiver();
        }
        BluetoothStateReceiver.instance.listener = this;
        registerReceiver(BluetoothStateReceiver.instance, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        BluetoothStateReceiver.registered = true;
        showBluetoothDisabledIfNeeded(BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BluetoothStateReceiver.registered) {
            BluetoothStateReceiver.instance.listener = null;
            unregisterReceiver(BluetoothStateReceiver.instance);
            BluetoothStateReceiver.registered = false;
        }
    }

    @Override
    public void showBluetoothDisabledIfNeeded(boolean enabled) {
        if (enabled) {
            finish();
        }
    }
}
