/*
 * Base receiver that turns headset connection broadcasts and a custom try-device broadcast into
 * onDeviceConnected and onDeviceDisconnected calls implemented by subclasses. For connection
 * changes it swaps in the bonded copy of the device when that copy has UUIDs. The try-device
 * broadcast is reported as connected directly. The companion builds one IntentFilter with both
 * actions, for registering subclasses.
 */
package d.a.a.a.headset

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.firmware.update.DeviceController

abstract class HeadsetReceiver : BroadcastReceiver() {

    internal abstract fun onDeviceConnected(device: BluetoothDevice)
    internal abstract fun onDeviceDisconnected(device: BluetoothDevice)

    override fun onReceive(context: Context, intent: Intent) {
        if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" ==
            intent.action) {
            val status = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1)
            val device = intent.getParcelableExtra<BluetoothDevice?>("android.bluetooth.device.extra.DEVICE")

            if (null != device) {
                val pairedDevices = BluetoothAdapter.getDefaultAdapter().bondedDevices
                // If the adapter returns no bonded set, the broadcast is dropped; otherwise the
                // first bonded entry with the same address and non-null UUIDs replaces the extra's
                // device, which is used when none matches.
                if (null != pairedDevices) {
                    // Prefer the bonded instance of the same device when it carries UUIDs
                    var pairedDevice: BluetoothDevice = device
                for (d in pairedDevices) {
                        if (d.address == device.address &&null != d.uuids) {
                            pairedDevice = d
                        break
                    }
                }
                // Only state 2 and STATE_DISCONNECTED are reported; any other value, including the
                // -1 default for a missing extra, is ignored.
                if (status == 2) {
                    onDeviceConnected(pairedDevice)
                }
                else {
                    if(status==BluetoothProfile.STATE_DISCONNECTED){
                        onDeviceDisconnected(pairedDevice);}
                    }
                }

            }
        }else{
            DeviceController.getTryDeviceAction()
            if("com.jalbebex.services.sdk.action.TRY_DEVICE"==intent.action){
           DeviceController.getDeviceExtra()
                // The device extra is required; a try-device broadcast without it throws here.
                val device = intent.getParcelableExtra<BluetoothDevice>("com.jalbebex.services.sdk.extra.DEVICE")!!
                onDeviceConnected(device)
            }
            }
    }

    companion object {
        private val headsetFilter: IntentFilter
        init {
            val filter = IntentFilter()
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
            DeviceController.getTryDeviceAction()
            filter.addAction("com.jalbebex.services.sdk.action.TRY_DEVICE")
            headsetFilter=filter
        }

        /**
         * Returns the same filter object on every call.
         */
        fun getFilter() = headsetFilter
    }
}
