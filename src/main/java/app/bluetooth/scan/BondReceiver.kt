package app.bluetooth.scan

import android.bluetooth.BluetoothDevice
import android.content.Context

/**
 * Holds the broadcast receiver for bond state changes of the device being bonded.
 * Its context is set to null when the receiver is unregistered.
 */
class BondReceiver private constructor(var context: Context?) {
    var callback: PairingCallback? = null
    var device: BluetoothDevice? = null
    val receiver = BondStateReceiver(this)

    fun unregister() {
        try {
            context!!.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        context = null
    }

    companion object {
        private var instance: BondReceiver? = null

        fun getInstance(context: Context): BondReceiver {
            if (instance == null) {
                instance = BondReceiver(context)
            }
            instance!!.context = context
            return instance!!
        }
    }
}
