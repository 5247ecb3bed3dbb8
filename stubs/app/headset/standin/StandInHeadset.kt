// Stand-in for the headset itself (a device; none can be had here), for runs under Robolectric.
// present(context, model) makes a headset of that model present the way Android shows one: a
// bonded BluetoothDevice carrying the model's service UUID, connected over HFP (in the HFP proxy,
// and announced by the HFP connection broadcast). A headset of a linked family is also the other
// end of the RFCOMM socket the app's link opens (Robolectric's ShadowBluetoothSocket streams): it
// answers its protocol's commands (GaiaStandIn, LorvevelStandIn, Lorvevel153xStandIn), keeps
// its settings so that a write reads back (or refuses writes when told to), and sends battery and button indications when told to.
// drop() ends the link and the HFP connection. BbFit350 has no link: it is only present.
// Robolectric is reached by reflection, since it is on the test class path only.
package app.headset.standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.ParcelUuid
import app.bluetooth.device.DeviceModel
import app.bluetooth.device.Headset
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

open class StandInHeadset(val context: Context, val model: Headset.DeviceModel, val address: String, var name: String) {
    class PairedDevice(val name: String, var connected: Boolean, val bda: ByteArray)

    /** The settings the app wrote, by the command that writes them. */
    val settings = HashMap<Int, ByteArray>()
    var battery = 80
    /** When set, the headset refuses each write command (settings, name, phone delete, reset, pair mode): it answers with a failure status and keeps nothing. */
    var refuseWrites = false
    /** When set, the headset does not come back from the restart that installs an update: it stays away. */
    var staysAway = false
    var firmwareVersion = intArrayOf(1, 0, 2, 5)
    /** The voice-prompt language (LCID); an update image that names one after its version sets it. */
    var language = 0x0409
    val pairedDevices = ArrayList<PairedDevice>()
    /** Set once the app has put the headset into pair mode. */
    @Volatile var pairMode = false
    /** True from a restart until the headset is present again. */
    @Volatile var restarting = false
    lateinit var device: BluetoothDevice
    private val outgoing = LinkedBlockingDeque<ByteArray>()
    /** The link's number: the threads of a link that has ended (a drop and present again) stop. */
    @Volatile private var link = 0
    private var output: OutputStream? = null
    @Volatile private var running = false

    init {
        reset()
    }

    /** Frame header size, and the size of the rest of the frame; 0 for a headset without a link. */
    open val headerSize = 0
    open fun bodySize(header: ByteArray) = 0
    open fun onFrame(frame: ByteArray) {}
    open fun sendBattery() {}
    /** Reports a button press; code is the protocol's action code. */
    open fun sendButton(code: Int) {}

    /** Back to the factory settings and paired devices. */
    open fun reset() {
        settings.clear()
        pairedDevices.clear()
        pairedDevices.add(PairedDevice("Phone", true, byteArrayOf(0x10, 0x20, 0x30, 0x40, 0x50, 0x60)))
        pairedDevices.add(PairedDevice("Laptop", false, byteArrayOf(0x10, 0x20, 0x30, 0x40, 0x50, 0x61)))
    }

    fun setBatteryLevel(level: Int) {
        battery = level
        sendBattery()
    }

    protected fun send(frame: ByteArray) {
        outgoing.put(frame)
    }

    fun present(): StandInHeadset {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val uuid = DeviceModel.values().first { model in it.types }.uuid
        device = adapter.getRemoteDevice(address)
        val shadowDevice = shadow(device)
        call(shadowDevice, "setName", name)
        if (uuid.isNotEmpty()) call(shadowDevice, "setUuids", arrayOf(ParcelUuid.fromString(uuid)))
        call(shadowDevice, "setBondState", BluetoothDevice.BOND_BONDED)
        call(shadowDevice, "setCreatedBond", true)
        call(shadow(adapter), "setBondedDevices", adapter.bondedDevices.filter { it.address != address }.toSet() + device)
        if (headerSize > 0) {
            // Robolectric hands every device one socket: a fresh one for this headset.
            Class.forName("org.robolectric.shadows.ShadowBluetoothDevice").getMethod("reset").invoke(null)
            val socket = device.createRfcommSocketToServiceRecord(java.util.UUID.fromString(uuid))
            val input = call(shadow(socket), "getOutputStreamSink") as InputStream
            output = call(shadow(socket), "getInputStreamFeeder") as OutputStream
            running = true
            val current = ++link
            outgoing.clear()
            Thread({ read(input, current) }, "stand-in headset $address").apply { isDaemon = true }.start()
            Thread({ write(current) }, "stand-in headset out $address").apply { isDaemon = true }.start()
        }
        val proxy = Class.forName("org.robolectric.shadow.api.Shadow")
            .getMethod("newInstanceOf", Class::class.java).invoke(null, BluetoothHeadset::class.java)
        call(shadow(proxy!!), "addConnectedDevice", device)
        call(shadow(adapter), "setProfileProxy", BluetoothProfile.HEADSET, proxy)
        broadcast(BluetoothProfile.STATE_CONNECTED)
        return this
    }

    /**
     * Installs an update image: an image starts with its version as text ("1.0.2.35"), and may
     * name a prompt language after it ("1.0.2.35 0407"); one that does not leaves them as they were. The headset then restarts: it goes away and comes back.
     */
    protected fun install(image: ByteArray) {
        val version = String(image, Charsets.US_ASCII).takeWhile { it.isDigit() || it == '.' }.split('.')
        if (version.size == 4 && version.all { it.isNotEmpty() }) firmwareVersion = version.map { it.toInt() }.toIntArray()
        Regex("^[0-9.]+ ([0-9a-fA-F]{4})").find(String(image, Charsets.US_ASCII))?.let { language = it.groupValues[1].toInt(16) }
        restart()
    }

    /** The headset restarts (after an update, or a role switch moves the link): it goes away and comes back, unless it stays away. */
    protected fun restart() {
        restarting = true
        Thread({
            Thread.sleep(300)
            drop()
            Thread.sleep(300)
            if (!staysAway) present()
            restarting = false
        }, "stand-in headset restart $address").start()
    }

    /** The headset goes away: the link ends and the HFP connection drops. */
    fun drop() {
        running = false
        try {
            output?.close()
        } catch (e: IOException) {
        }
        broadcast(BluetoothProfile.STATE_DISCONNECTED)
    }

    private fun broadcast(state: Int) {
        context.sendBroadcast(Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothProfile.EXTRA_STATE, state)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    private fun read(input: InputStream, current: Int) {
        while (running && link == current) {
            val header = readFully(input, headerSize, current) ?: return
            val body = readFully(input, bodySize(header), current) ?: return
            synchronized(this) { if (link == current) onFrame(header + body) }
        }
    }

    private fun write(current: Int) {
        while (running && link == current) {
            val frame = outgoing.poll(50, TimeUnit.MILLISECONDS) ?: continue
            if (link != current) {
                outgoing.putFirst(frame)
                return
            }
            try {
                output?.write(frame)
                output?.flush()
            } catch (e: IOException) {
                return
            }
        }
    }

    /** A pipe whose writing thread has ended reports "broken" until the app writes again: wait. */
    private fun readFully(input: InputStream, size: Int, current: Int): ByteArray? {
        val bytes = ByteArray(size)
        var n = 0
        while (n < size) {
            try {
                val r = input.read(bytes, n, size - n)
                if (r < 0) return null
                n += r
            } catch (e: IOException) {
                if (!running || link != current) return null
            }
        }
        return bytes
    }

    companion object {
        /** Makes a stand-in headset of the model present; the app connects to it as to a real one. */
        @JvmStatic
        fun present(context: Context, model: Headset.DeviceModel): StandInHeadset {
            val address = if (model == Headset.DeviceModel.BbFit350) "BC:F2:92:57:39:80"
                else String.format("00:1B:66:0A:00:%02X", model.ordinal * 2 + 2)
            val name = "BackBeat Stand-in " + model.name
            val headset = when (model.manufacturer()) {
                DeviceModel.Manufacturer.Qualcomm -> GaiaStandIn(context, model, address, name)
                DeviceModel.Manufacturer.Lorvevel -> LorvevelStandIn(context, model, address, name)
                DeviceModel.Manufacturer.Lorvevel153x -> Lorvevel153xStandIn(context, model, address, name)
                else -> StandInHeadset(context, model, address, name)
            }
            return headset.present()
        }

        private fun shadow(obj: Any): Any = Class.forName("org.robolectric.shadow.api.Shadow")
            .getMethod("extract", Any::class.java).invoke(null, obj)!!

        private fun call(target: Any, method: String, vararg args: Any?): Any? =
            target.javaClass.methods.first { it.name == method && it.parameterCount == args.size }.invoke(target, *args)
    }
}
