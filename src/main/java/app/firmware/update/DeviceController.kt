/*
 * Declares what a headset controller offers: connection lifecycle, firmware update control and one
 * setter or reader per headset setting. Setters and readers report through a ResultCallback, which
 * may be null when the caller ignores the outcome; setters report a Boolean and readers report the
 * decoded value. A companion supplies fixed intent action and extra strings.
 */
package app.firmware.update

import app.bluetooth.device.Headset
import app.bluetooth.device.PltListener

interface DeviceController {
    /**
     * Empty marker interface; any implementing object can be passed to setListener.
     */
    interface Tag

    fun stop()

    fun connect()
    /**
     * Cancels a firmware update that is running.
     */
    fun cancelFirmwareUpdate()
    /**
     * Asks the headset to disconnect and reports the outcome through the callback.
     */
    fun disconnect(callback: ResultCallback<Boolean>?)

    /**
     * May return null; the interface places no further rule on the returned class.
     */
    fun getFirmwareClass(): Class<*>?
    fun setStatusListener(listener: PltListener?)
    fun setListener(tag: Tag)

    /**
     * Each callback-based call takes its own callback, so one call's outcome is reported only to
     * the callback passed with it.
     */
    fun clearConnectedDevices(callback: ResultCallback<Boolean>?)
    fun queryVpVolume(callback: ResultCallback<Boolean>?)
    fun setDonDoff(don: Boolean, doff: Boolean, callback: ResultCallback<Boolean>?)
    fun setDonDoffPreference(buttonFunction: Headset.ButtonFunction, callback: ResultCallback<Boolean>?)
    fun enablePairMode(callback: ResultCallback<Boolean>?)

    fun setDoubleAction(buttonAction: Headset.ButtonAction, callback: ResultCallback<Boolean>?)
    fun setAncOnOff(enabled: Boolean, callback: ResultCallback<Boolean>?)
    fun setAncSetting(ancSetting: Headset.AncSetting, callback: ResultCallback<Boolean>?)
    fun setEqualizer(eqPreset: Headset.EqPreset, callback: ResultCallback<Boolean>?)
    fun setScoTone(enabled: Boolean, callback: ResultCallback<Boolean>?)
    fun setVpVolume(volume: Int, callback: ResultCallback<Boolean>?)
    fun setAncTimeout(minutes: Int, callback: ResultCallback<Boolean>?)
    fun setOpenMicVolume(first: Int, second: Int, callback: ResultCallback<Boolean>?)
    fun setOpenMicSetting(playbackState: Headset.PlaybackState, callback: ResultCallback<Boolean>?)
    fun setOpenMicEnabled(enabled: Boolean, callback: ResultCallback<Boolean>?)
    fun setFmhLed(enabled: Boolean, callback: ResultCallback<Boolean>?)
    fun setWideband(enabled: Boolean, callback: ResultCallback<Boolean>?)

    /**
     * side is nullable here and in switchRole; how a null side is handled is left to each
     * implementation.
     */
    fun setMaster(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?)
    fun setTouchSensorSetting(setting: Int, callback: ResultCallback<Boolean>?)
    fun setSingleAction(buttonAction: Headset.ButtonAction, callback: ResultCallback<Boolean>?)
    /**
     * Sets both tap actions in one call, reporting through a single callback.
     */
    fun setTapActions(singleAction: Headset.ButtonAction, doubleAction: Headset.ButtonAction, callback: ResultCallback<Boolean>?)

    fun setDeviceName(deviceName: String, callback: ResultCallback<Boolean>?)
    fun setMuteReminderTimer(delay: Int, callback: ResultCallback<Boolean>?)
    fun setTile(enabled: Boolean, callback: ResultCallback<Boolean>?)
    fun resetSettings(callback: ResultCallback<Boolean>?)
    fun deleteConnectedDevice(device: Headset.ConnectedDevice, callback: ResultCallback<Boolean>?)

    /**
     * Readers deliver typed values: an AudioMode here, or the list of connected devices below.
     */
    fun readAudioMode(callback: ResultCallback<Headset.AudioMode>?)
    fun switchRole(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?)
    fun readConnectedDevices(callback: ResultCallback<List<Headset.ConnectedDevice>>?)

    /**
     * A synchronous check on installed and candidate version strings, unlike the callback-based
     * operations.
     */
    fun isUpdateAvailable(installed: String, candidate: String): Boolean
    /**
     * Starts updating the headset with the package; false when this controller does not take it.
     */
    fun startFirmwareUpdate(firmware: FirmwarePackage): Boolean

    companion object Intents {
        fun getTryDeviceAction(): String {
            return "com.jalbebex.services.sdk.action.TRY_DEVICE"
        }

        fun getDeviceExtra(): String {
            return "com.jalbebex.services.sdk.extra.DEVICE"
        }
    }
}
