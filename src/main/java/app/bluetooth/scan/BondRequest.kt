package app.bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import app.bluetooth.device.Headset.DeviceModel
import java.io.Serializable

/**
 * Class used to store information of a found headset.
 * Bonding with the headset can be started; the BondReceiver is registered for bond state
 * changes and passes them to the given callback.
 */
class BondRequest(
    private val mContext: Context,
    @JvmField val address: String?,
    @JvmField val deviceType: DeviceModel?,
    @JvmField val rssi: Int?,
    @JvmField val name: String?
) : Serializable {

    fun startBonding(callback: PairingCallback) {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        BondReceiver.getInstance(mContext).apply {
            this.device = device
            this.callback = callback
            context!!.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
            device.createBond()
        }
    }
}
