/*
 * Service that owns the headset device controllers and a device discoverer, and relays their
 * events to registered listeners. Each start command adds any controller class not yet in the
 * list, makes the service their status listener, configures the discoverer, then requests HEADSET
 * and A2DP profile proxies. Clients bind in-process, get the instance through fromBinder and
 * register PltListener or ConnectionStateListener callbacks. onDestroy stops the controllers and
 * the discoverer and closes the proxies.
 */
package com.jalbebex.services.sdk

import android.app.Service
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import app.bluetooth.device.ConnectionStateListener
import app.bluetooth.device.DeviceModel
import app.bluetooth.device.Headset
import app.bluetooth.device.PltListener
import app.firmware.update.DeviceController
import app.device.lorvevel.LorvevelDeviceManager
import d.a.a.a.k1.bluetooth.BluetoothSdkManager
import app.command.GaiaDeviceManager
import app.bluetooth.util.DeviceDiscoverer
import app.bluetooth.util.DeviceDiscoverer.DiscoveredDeviceType
import d.a.a.a.headset.HeadsetReceiver
import java.io.Serializable
import java.lang.reflect.InvocationTargetException

class JalbebexService : Service(), PltListener, ConnectionStateListener,
    BluetoothProfile.ServiceListener {
    /**
     * Receives the proxies requested in onStartCommand. For HEADSET the proxy is kept, and if a
     * device is already connected a TRY_DEVICE broadcast carries it. For A2DP the proxy is only
     * kept, and other profile types are ignored.
     */
    override fun onServiceConnected(
        profileType: Int,
        proxy: BluetoothProfile
        ) {
        if (profileType == BluetoothProfile.HEADSET) {
            headset = proxy as BluetoothHeadset?
            val connected = headset!!.connectedDevices
            // Only connected[0] is announced, so with two connected headsets the second one gets
            // no broadcast.
            if (connected.size > 0) {
                sendBroadcast(Intent("com.jalbebex.services.sdk.action.TRY_DEVICE").also {
                    it.putExtra(
                        "com.jalbebex.services.sdk.extra.DEVICE",
                        connected[0]
                    )
                })
            }
        } else if (profileType == BluetoothProfile.A2DP) {
            a2dp = proxy as BluetoothA2dp?
        }
    }

    /**
     * Clearing the field makes connect skip that profile and keeps onDestroy from closing the
     * proxy.
     */
    override fun onServiceDisconnected(profile: Int) {
        if (profile == BluetoothProfile.HEADSET) {
            headset = null
        } else if (profile == BluetoothProfile.A2DP) {
            a2dp = null
        }
    }

    /**
     * fromBinder casts back to this class, so it works only with binders returned by this
     * process's onBind.
     */
    class LocalBinder(val service: JalbebexService) : Binder()

    companion object {

        /**
         * Controllers are created only in onStartCommand, so this start call, not binding alone,
         * sets them up. The array travels as a Serializable extra under the key that
         * onStartCommand reads back.
         */
        fun start(context: Context, supportedDevices: Array<DeviceModel>) {
            val intent = Intent(context, JalbebexService::class.java).also {
                it.putExtra("com.jalbebex.services.sdk.intent.extra.SUPPORTED_DEVICES", supportedDevices as Serializable)
            }
            context.startService(intent)
        }

        fun fromBinder(iBinder: IBinder) = (iBinder as LocalBinder).service
    }

    /**
     * addListener and addDeviceListener keep duplicates out, and both lists are iterated on each
     * event.
     */
    private val listeners: MutableList<PltListener> = ArrayList()
    private val deviceListeners: MutableList<ConnectionStateListener> = ArrayList()

    /**
     * Holds at most one instance per controller class, since each is added only when find returns
     * null. Repeated start commands therefore add nothing new.
     */
    private val modules: MutableList<DeviceController> = ArrayList()
    private val connector: DeviceDiscoverer = DeviceDiscoverer(this)

    /**
     * Set by onDeviceChanged and cleared by onConnectionChanged. While it is non-null, discovery
     * events are not forwarded.
     */
    var currentDevice: Headset? = null
    private set

    /**
     * Set true by the first start command, and nothing here sets it back to false.
     */
    var isRunning = false
    private set

    private var localBinder: LocalBinder? = null
    private var headset: BluetoothHeadset? = null
    private var a2dp: BluetoothA2dp? = null

    override fun onBind(intent: Intent): IBinder? = localBinder

    override fun onCreate() {
        super.onCreate()
        localBinder = LocalBinder(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The also block runs once after the loop, so the list is cleared only after every
        // controller is stopped and never during iteration.
        modules.forEach {
            // Make sure not to send anything else.
            it.setStatusListener(null)
            it.stop()
        }.also {
            modules.clear()
        }
        connector.stop()
        // Each proxy is closed only if it was obtained and has not been reported disconnected.
        if (headset != null) {
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile
                .HEADSET, headset)
        }
        if (a2dp != null) {
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile
                .A2DP, a2dp)
        }
    }

    /**
     * Returns silently when the address fails checkBluetoothAddress, which requires uppercase hex,
     * so lowercase letters are rejected. Otherwise it calls connect(BluetoothDevice) by reflection
     * on each proxy it holds. Each profile is tried separately and errors are printed and
     * swallowed. With no proxy yet, nothing happens.
     */
    fun connect(address: String) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return
        }
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        if (headset != null) {
            try {
                val clazz: Class<*> = BluetoothHeadset::class.java
                val method =
                    clazz.getDeclaredMethod(
                        "connect",
                        BluetoothDevice::class.java
                    )
                method.invoke(headset, device)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        if (a2dp != null) {
            try {
                val clazz: Class<*> = BluetoothA2dp::class.java
                val method =
                    clazz.getDeclaredMethod(
                        "connect",
                        BluetoothDevice::class.java
                    )
                method.invoke(a2dp, device)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null intent skips all controller setup but still requests the profile proxies.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
        ): Int {
        isRunning = true
        if (intent != null) {
            // Unchecked cast, so the intent must carry the array put there by start or the cast of
            // a missing extra fails.
            val devices =
                intent.getSerializableExtra(
                    "com.jalbebex.services.sdk.intent.extra.SUPPORTED_DEVICES"
                ) as Array<DeviceModel>

            // Add the built-in device controllers that are not present yet:
            if (modules.find { it is LorvevelDeviceManager } == null) {
                LorvevelDeviceManager(this).also {
                    it.setStatusListener(this)
                    it.supportedDevices = devices
                }.apply {
                    context.registerReceiver(
                        deviceReceiver,
                        HeadsetReceiver.getFilter()
                        )
                }.also {
                    modules.add(it)
                }
            }

            // Fully qualified because this v2 class shares its simple name with the imported one.
            // The two are distinct classes, so both end up in the list.
            if (modules.find { it is app.device.settings.v2.LorvevelDeviceManager } == null) {
                app.device.settings.v2.LorvevelDeviceManager(this).also {
                    it.setStatusListener(this)
                    it.supportedDevices = devices
                }.apply {
                    context.registerReceiver(
                        deviceCallback,
                        HeadsetReceiver.getFilter()
                        )
                }.also {
                    modules.add(it)
                }
            }

            if (modules.find { it is GaiaDeviceManager } == null) {
                // Unlike the other controllers, this one is built with the application context
                // instead of the service.
                GaiaDeviceManager(applicationContext).also {
                    it.setStatusListener(this)
                    it.supportedDevices = devices
                }.apply {
                    context.registerReceiver(
                        deviceReceiver,
                        HeadsetReceiver.getFilter()
                        )
                }.also {
                    modules.add(it)
                }
            }

            // Start the BT SDK devices:
            if (modules.find { it is BluetoothSdkManager } == null) {
                BluetoothSdkManager(this).also {
                    it.setStatusListener(this)
                    it.deviceTypes = listOf(*devices)
                }.apply {
                    context.registerReceiver(
                        receiver,
                        HeadsetReceiver.getFilter()
                        )
                }.also {
                    modules.add(it)
                }
            }

            // And finally, initialize the connector to look for our supported devices:
            connector.also {
                it.listener = this
                it.supportedDevices = devices
            }.apply {
                context.registerReceiver(
                    receiver,
                    HeadsetReceiver.getFilter()
                    )
            }
        }

        // Requested once the receivers are registered, so the TRY_DEVICE broadcast for a headset
        // that is already connected reaches them. Without a Bluetooth adapter, no proxies are
        // requested and both stay null.
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            BluetoothAdapter.getDefaultAdapter().getProfileProxy(
                this, this,
                BluetoothProfile.HEADSET
            )
            BluetoothAdapter.getDefaultAdapter().getProfileProxy(this, this, BluetoothProfile.A2DP)
        }

        return super.onStartCommand(intent, flags, startId)
    }

    fun removeListener(listener: PltListener) {
        listeners.remove(listener)
    }

    fun removeDeviceListener(listener: ConnectionStateListener) {
        deviceListeners.remove(listener)
    }

    fun addDeviceListener(listener: ConnectionStateListener) {
        if (!deviceListeners.contains(listener)) {
            deviceListeners.add(listener)
        }
    }

    /**
     * A known current device is pushed to the listener at once, even if it was already registered.
     * Calling this twice therefore delivers onDeviceChanged twice while the list holds the
     * listener once.
     */
    fun addListener(listener: PltListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        if (currentDevice != null) {
            listener.onDeviceChanged(currentDevice!!)
        }
    }

    /**
     * After registering, asks the discoverer to check its connected device again so the new
     * listener gets events now. With no connected device, only the registration happens.
     */
    fun addDeviceListenerAndSync(listener: ConnectionStateListener) {
        addDeviceListener(listener)
        connector.connectedDevice?.also {
            connector.checkDevice(it)
        }
    }

    /**
     * Forwarded after 50 ms and only if no current device is known at that moment, so an
     * onDeviceChanged arriving within the delay suppresses it. Handler() uses the calling thread's
     * looper.
     */
    override fun onDeviceDiscovered(device: BluetoothDevice, application: DiscoveredDeviceType) {
        val handler = Handler()
        handler.postDelayed({
            if (currentDevice == null) {
                deviceListeners.forEach { it.onDeviceDiscovered(device, application) }
            }
        }, 50L)
    }

    override fun onDeviceChanged(device: Headset) {
        currentDevice = device
        listeners.forEach { it.onDeviceChanged(device) }
    }

    /**
     * Clears the cached device, so later discovery events are forwarded again.
     */
    override fun onConnectionChanged() {
        currentDevice = null
        listeners.forEach { it.onConnectionChanged() }
    }

    /**
     * Forwarded to device listeners whether or not a current device is set, and currentDevice is
     * left unchanged.
     */
    override fun onDeviceDisconnected(device: BluetoothDevice) {
        deviceListeners.forEach { it.onDeviceDisconnected(device) }
    }

}
