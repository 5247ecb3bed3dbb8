/*
 * Implements DeviceController for headsets recognised only by Bluetooth address. A HeadsetReceiver
 * builds and reports a new Headset when a device inside one of the companion's address ranges
 * connects, and reports a connection change when such a device disconnects. Connect events are
 * ignored unless deviceTypes contains the checked model, so the caller must assign deviceTypes
 * beforehand or the !! throws. Reports go to the PltListener from setStatusListener. Most control
 * and settings methods have empty bodies and never invoke their callbacks, and the firmware
 * methods report no class, no available update and no started update.
 */
package d.a.a.a.k1.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.text.TextUtils
import app.bluetooth.device.DeviceModel
import app.bluetooth.device.PltListener
import app.bluetooth.device.Headset
import d.a.a.a.headset.HeadsetReceiver
import app.firmware.update.ResultCallback
import app.firmware.update.DeviceController
import app.firmware.update.FirmwarePackage
import app.bluetooth.util.BdaRange
import app.bluetooth.util.BiMap
import app.bluetooth.util.BluetoothUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class BluetoothSdkManager(val context: Context) : DeviceController {

  /**
   * Both callbacks filter by the same address ranges, but only connect checks deviceTypes, so a
   * disconnect is reported even when the model is absent from deviceTypes.
   */
  val receiver: HeadsetReceiver = object : HeadsetReceiver() {
    override fun onDeviceConnected(device: BluetoothDevice) {
      if (!deviceTypes!!.contains(DeviceModel.BB_350)) return
      val bda = device.address
      if (BluetoothUtils.isAddressInRanges(bda, devices)) {
        // Each connect builds a fresh Headset with one address and an empty item list; its name
        // comes from getDeviceAlias, which may also write the alias back to the device.
        val headset = Headset()
        headset.items = ArrayList()
        headset.controller = this@BluetoothSdkManager
        // The headset receives this controller's events; onDeviceChanged below reports it.
        headset.controller!!.setListener(headset)
        headset.bluetoothDevice = device
        headset.addresses = arrayListOf(bda)
        headset.model = Headset.DeviceModel.BbFit350
        Headset.setName(headset, getDeviceAlias(device))
        listener?.onDeviceChanged(headset)
      }
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
      val bda = device.address
      if (isAddressInRangesOf(bda)) {
        // The listener learns only that connections changed, not which device left.
        listener?.onConnectionChanged()
      }
    }

    private fun isAddressInRangesOf(bda: String): Boolean {
      return BluetoothUtils.isAddressInRanges(bda, devices)
    }
  }
  /**
   * While null, every connect and disconnect report is dropped.
   */
  private var listener: PltListener? = null
  var deviceTypes: List<DeviceModel>? = null

  /**
   * Replaces any earlier listener; passing null stops all reports.
   */
  override fun setStatusListener(listener: PltListener?) {
    this.listener = listener
  }

  /**
   * Android's unregisterReceiver throws IllegalArgumentException if the receiver was not
   * registered with this context first.
   */
  override fun stop() {
    context.unregisterReceiver(receiver)
  }

  /**
   * Always null; getFirmwareClass returns it.
   */
  private val unusedVoid: Nothing? = null

  companion object {
    // Address ranges of the devices this manager reports as BB_350 headsets
    val devices: MutableList<BdaRange> = ArrayList()

    /**
     * The five ranges are added once, when the companion is initialised, and the list is shared by
     * every instance, so any range added later applies to all managers.
     */
    init {
      devices.add(BdaRange("BC:F2:92:57:39:7B", "BC:F2:92:57:3C:9A"))
      devices.add(BdaRange("BC:F2:92:39:3B:85", "BC:F2:92:39:43:54"))
      devices.add(BdaRange("BC:F2:92:39:B8:85", "BC:F2:92:3A:2D:B4"))
      devices.add(BdaRange("BC:F2:92:70:CD:87", "BC:F2:92:71:90:D6"))
      devices.add(BdaRange("BC:F2:92:79:B2:DF", "BC:F2:92:7B:FC:CE"))
    }

    val addressMap = BiMap<Headset.Language, Int>()
  }

  // Reads the hidden alias via reflection; an empty alias is set to the device name instead
  fun getDeviceAlias(device: BluetoothDevice): String {
    var deviceName = device.name
    try {
      val m: Method = device.javaClass.getMethod("getAliasName")
      // getAliasName is invoked twice, once for the emptiness test and once for the value
      // returned.
      if (!TextUtils.isEmpty(m.invoke(device) as String)) {
        deviceName = m.invoke(device) as String
      } else {
        val setAliasMethod = device.javaClass.getMethod("setAlias", String::class.java)
        setAliasMethod.invoke(device, device.name)
      }
    } catch (nsme: NoSuchMethodException) {
      nsme.printStackTrace()
    } catch (ite: InvocationTargetException) {
      ite.printStackTrace()
    } catch (iae: IllegalAccessException) {
      iae.printStackTrace()
    }
    return deviceName
  }

  override fun setAncSetting(setting: Headset.AncSetting, callback: ResultCallback<Boolean>?) {
  }

  override fun enablePairMode(callback: ResultCallback<Boolean>?) {
  }

  override fun cancelFirmwareUpdate() {
  }

  override fun setMaster(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
  }

  override fun setDonDoff(don: Boolean, doff: Boolean, callback: ResultCallback<Boolean>?) {
  }

  override fun setOpenMicEnabled(enabled: Boolean, callback: ResultCallback<Boolean>?) {
  }

  override fun setFmhLed(enabled: Boolean, callback: ResultCallback<Boolean>?) {
  }

  override fun setAncTimeout(value: Int, callback: ResultCallback<Boolean>?) {
  }

  override fun setOpenMicSetting(setting: Headset.PlaybackState, callback: ResultCallback<Boolean>?) {
  }

  override fun deleteConnectedDevice(device: Headset.ConnectedDevice, callback: ResultCallback<Boolean>?) {
  }

  override fun setOpenMicVolume(from: Int, to: Int, callback: ResultCallback<Boolean>?) {
  }

  override fun setScoTone(enabled: Boolean, callback: ResultCallback<Boolean>?) {
  }

  override fun setWideband(enabled: Boolean, callback: ResultCallback<Boolean>?) {
  }

  override fun disconnect(callback: ResultCallback<Boolean>?) {
  }

  override fun resetSettings(callback: ResultCallback<Boolean>?) {
  }

  override fun connect() {
  }

  override fun queryVpVolume(callback: ResultCallback<Boolean>?) {
  }

  override fun setDoubleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
  }

  override fun setMuteReminderTimer(value: Int, callback: ResultCallback<Boolean>?) {
  }

  override fun setTile(enabled: Boolean, callback: ResultCallback<Boolean>?) {
  }

  override fun setVpVolume(val_: Int, callback: ResultCallback<Boolean>?) {
  }

  override fun setEqualizer(setting: Headset.EqPreset, callback: ResultCallback<Boolean>?) {
  }

  override fun clearConnectedDevices(callback: ResultCallback<Boolean>?) {
  }

  /**
   * Returns null, so callers get no firmware class from this controller.
   */
  override fun getFirmwareClass(): Class<*>? {
    return unusedVoid
  }

  override fun setDeviceName(name: String, callback: ResultCallback<Boolean>?) {
  }

  /**
   * Reports no update for any pair of versions.
   */
  override fun isUpdateAvailable(currentVersion: String, newVersion: String): Boolean {
    return false
  }

  override fun setListener(listener: DeviceController.Tag) {
  }

  override fun readConnectedDevices(callback: ResultCallback<List<Headset.ConnectedDevice>>?) {
  }

  override fun switchRole(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
  }

  override fun setDonDoffPreference(
    setting: Headset.ButtonFunction,
    callback: ResultCallback<Boolean>?
  ) {
  }

  override fun readAudioMode(callback: ResultCallback<Headset.AudioMode>?) {
  }

  override fun setTouchSensorSetting(value: Int, callback: ResultCallback<Boolean>?) {
  }

  /**
   * Returns false without using the package, so no update is ever started here.
   */
  override fun startFirmwareUpdate(firmwarePackage: FirmwarePackage): Boolean {
    return false
  }

  override fun setAncOnOff(value: Boolean, callback: ResultCallback<Boolean>?) {
  }

  override fun setSingleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
  }

  override fun setTapActions(
    singleAction: Headset.ButtonAction,
    doubleAction: Headset.ButtonAction,
    callback: ResultCallback<Boolean>?
  ) {
  }
}
