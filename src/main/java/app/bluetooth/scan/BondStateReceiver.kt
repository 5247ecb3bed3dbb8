/*
 * Listens for bond-state broadcasts and reports those for the device held in a BondReceiver
 * session to that session's callback. A bonded result also sends a command through
 * PltDeviceManager for the device address. Bonded and failed results unregister the session, while
 * the bonding state leaves it listening.
 */
package app.bluetooth.scan

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.bluetooth.device.PltDeviceManager

class BondStateReceiver(private val session: BondReceiver) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == intent.action) {
            val state = intent.getIntExtra(
                BluetoothDevice.EXTRA_BOND_STATE,
                -1
            )
            val device =
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            // With no callback set, every broadcast is ignored and the session is never
            // unregistered from here.
            if (session.callback == null) return
            if (state == BluetoothDevice.BOND_BONDED && device == session.device) {
                session.callback!!.onBondingStarted()
                // session.context must be non-null or the !! throws, and the command is sent
                // before the session unregisters.
                val source = PltDeviceManager.getInstance(session.context!!)
                source.sendCommand(device!!.address)
                session.unregister()
            } else if (state == BluetoothDevice.BOND_BONDING && device == session.device) {
                session.callback!!.onBondNone()
            } else if (state == BluetoothDevice.BOND_NONE && device == session.device) {
                session.callback!!.onBondFailed()
                session.unregister()
            }
        }
    }
}
