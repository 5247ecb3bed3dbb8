/*
 * Keeps one listener list for headset events and another for Bluetooth discovery and disconnect
 * events, and relays each incoming event by posting one Runnable per listener to a main-looper
 * handler. Subclasses supply the link itself: sending commands, connecting, reporting the current
 * headset and disconnecting. getInstance creates the single shared subclass on its first call.
 */
package app.bluetooth.device

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bluetooth.scan.BleScanner
import app.bluetooth.scan.DeviceScanner
import app.bluetooth.util.DeviceDiscoverer
import java.util.concurrent.CopyOnWriteArrayList

abstract class PltDeviceManager : PltListener, ConnectionStateListener {
    /**
     * These are copy-on-write lists, so each fan-out loop walks a snapshot that listeners added or
     * removed during the loop do not disturb.
     */
    val listeners = CopyOnWriteArrayList<PltListener>()
    val deviceListeners = CopyOnWriteArrayList<ConnectionStateListener>()
    val handler = Handler(Looper.getMainLooper())

    /**
     * Each listener gets its own posted Runnable, and removing a listener later does not cancel a
     * notification already posted to it.
     */
    override fun onDeviceChanged(device: Headset) {
        for (listener in listeners) {
            handler.post(NotifyDeviceRunnable(listener, device))
        }
    }

    fun removeListener(listener: PltListener) {
        listeners.remove(listener)
    }

    /**
     * Each call overwrites the shared DeviceScanner's context with the one passed, then returns
     * that same instance.
     */
    fun getManager(context: Context): DeviceScanner {
        DeviceScanner.getInstance().context = context
        return DeviceScanner.getInstance()
    }

    override fun onConnectionChanged() {
        for (listener in listeners) {
            handler.post(NotifyConnectedRunnable(listener))
        }
    }

    override fun onDeviceDiscovered(device: BluetoothDevice, application: DeviceDiscoverer.DiscoveredDeviceType) {
        for (listener in deviceListeners) {
            handler.post(NotifyDeviceAppRunnable(listener, device, application))
        }
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        for (listener in deviceListeners) {
            handler.post(NotifyDeviceDisconnectedRunnable(listener, device))
        }
    }

    /**
     * A listener that is already present is not added twice, but it still receives the replay
     * below.
     */
    fun addListener(listener: PltListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }

        // If a headset is connected now, only this listener is told about it on the main thread,
        // without waiting for the next change.
        val device = getConnectedDevice()
        if (device != null) {
            handler.post(NotifyListenerRunnable(listener, device))
        }
    }

    /**
     * Appends the listener without a duplicate check or a replay; ServicePltDeviceManager
     * overrides this to sync with its bound service as well.
     */
    open fun addDeviceListener(listener: ConnectionStateListener) {
        deviceListeners.add(listener)
    }

    fun getSource(context: Context): BleScanner =
        BleScanner.getInstance(context)

    abstract fun sendCommand(command: String?)

    abstract fun connectDevices(vararg models: DeviceModel)

    abstract fun getConnectedDevice(): Headset?

    abstract fun disconnect()

    companion object {
        private var instance: PltDeviceManager? = null

        // The first call's context builds the manager; later calls return that manager and ignore
        // their own context.
        fun getInstance(context: Context): PltDeviceManager {
            if (instance == null) {
                instance = ServicePltDeviceManager(context)
            }
            return instance!!
        }
    }

    class NotifyDeviceRunnable(
        private val listener: PltListener,
        private val device: Headset
    ) : Runnable {
        override fun run() {
            listener.onDeviceChanged(device)
        }
    }

    class NotifyConnectedRunnable(
        private val listener: PltListener
    ) : Runnable {
        override fun run() {
            listener.onConnectionChanged()
        }
    }

    class NotifyDeviceAppRunnable(
        private val listener: ConnectionStateListener,
        private val device: BluetoothDevice,
        private val application: DeviceDiscoverer.DiscoveredDeviceType
    ) : Runnable {
        override fun run() {
            listener.onDeviceDiscovered(device, application)
        }
    }

    class NotifyDeviceDisconnectedRunnable(
        private val listener: ConnectionStateListener,
        private val device: BluetoothDevice
    ) : Runnable {
        override fun run() {
            listener.onDeviceDisconnected(device)
        }
    }

    class NotifyListenerRunnable(
        private val listener: PltListener,
        private val device: Headset
    ) : Runnable {
        override fun run() {
            listener.onDeviceChanged(device)
        }
    }
}
