/*
 * Drives the SDK service's lifecycle: connectDevices configures the SDK, binds the service and
 * starts it with the wanted models, and onServiceConnected later stores the bound service.
 * disconnect and onServiceDisconnected remove this manager's registrations and clear the service.
 * While no running service is stored, getConnectedDevice returns null and sendCommand sends
 * nothing.
 */
package app.bluetooth.device

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.sdk.RestServiceConfig
import app.sdk.setup.LibraryConfig
import app.sdk.setup.ServiceConfigurator
import com.jalbebex.services.sdk.JalbebexService

/**
 * Binds to JalbebexService and registers itself as both listener types. Service events then
 * reach this manager's own listeners through the base class's main-thread fan-out.
 */
class ServicePltDeviceManager(
    private val context: Context
) : PltDeviceManager(), ServiceConnection {

    /**
     * Set when the binding arrives; a non-null service counts as connected only while it is also
     * running.
     */
    var service: JalbebexService? = null

    override fun connectDevices(vararg models: DeviceModel) {
        val config = RestServiceConfig(RestServiceConfig.Builder())
        ServiceConfigurator.configure(context, config)
        LibraryConfig.initialize()

        // Binding happens only while no service is stored, but the configuration steps above run
        // on every call.
        if (service == null) {
            val service = context.bindService(Intent(context, JalbebexService::class.java), this, Context.BIND_AUTO_CREATE)
            // bindService returns false when the service cannot be bound, and the message blames
            // that on a missing manifest entry.
            if (!service) {
                throw RuntimeException("Please add <service android:name=\"${JalbebexService::class.java.canonicalName}\"/> to your manifest.")
            } else {
                JalbebexService.start(context, arrayOf(*models))
            }
        }
    }

    override fun getConnectedDevice(): Headset? {
        return if (isServiceConnected()) service!!.currentDevice else null
    }

    override fun disconnect() {
        service?.removeListener(this as PltListener)
        service?.removeDeviceListener(this as ConnectionStateListener)
        service = null
        // unbindService throws IllegalArgumentException when this connection is not bound;
        // catching that lets disconnect run even without an earlier bind.
        try {
            context.unbindService(this)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    fun isServiceConnected(): Boolean {
        return this.service != null && this.service!!.isRunning
    }

    override fun onServiceConnected( name: ComponentName?, binder: IBinder?) {
        // A null binder returns early and leaves service as it was.
        service = JalbebexService.fromBinder(binder ?: return)
        service!!.addListener(this as PltListener)
        service!!.addDeviceListener(this as ConnectionStateListener)
    }

    override fun onServiceDisconnected(name: ComponentName) {
        service!!.removeListener(this as PltListener)
        service!!.removeDeviceListener(this as ConnectionStateListener)
        service = null
    }

    override fun sendCommand(command: String?) {
            if (isServiceConnected()) {
                service!!.connect(command ?: return)
            }
    }

    /**
     * When bound, this registers the manager itself, not the new listener, with the service; what
     * the service then reports reaches every device listener through the base class.
     */
    override fun addDeviceListener(listener: ConnectionStateListener) {
        super.addDeviceListener(listener)
        if (service != null) {
            service!!.addDeviceListenerAndSync(this as ConnectionStateListener)
        }
    }
}
