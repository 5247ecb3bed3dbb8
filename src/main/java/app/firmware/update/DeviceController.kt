package app.firmware.update

import app.bluetooth.device.Headset
import app.bluetooth.device.PltListener

/**
 * Operations on a connected headset. Each request reports its outcome through a ResultCallback
 * rather than a return value.
 */
interface DeviceController {
    /**
     * Empty marker interface; any implementing object can be passed to setEventListener.
     */
    interface Tag

    fun stop()

    fun connect()
    fun disconnect()
    /**
     * Overload that reports the outcome of disconnecting through the callback.
     */
    fun disconnect(callback: ResultCallback<Boolean>)

    fun getFirmwareClass(): Class<*>
    fun setStatusCallback(listener: PltListener)
    fun setEventListener(tag: Tag)

    fun queryCapabilities(callback: ResultCallback<Boolean>)
    fun queryVpVolume(callback: ResultCallback<Boolean>)
    fun reportUnsupported(anc: Boolean, equalizerPreset: Boolean, callback: ResultCallback<Boolean>)
    fun reportUnsupportedSetting(buttonFunction: Headset.ButtonFunction, callback: ResultCallback<Boolean>)
    fun reportUnsupportedCallback(callback: ResultCallback<Boolean>)

    fun sendHeadsetAction(buttonAction: Headset.ButtonAction, callback: ResultCallback<Boolean>)
    fun setAncOnOff(enabled: Boolean, callback: ResultCallback<Boolean>)
    fun setAncSetting(ancSetting: Headset.AncSetting, callback: ResultCallback<Boolean>)
    fun setEqualizer(eqPreset: Headset.EqPreset, callback: ResultCallback<Boolean>)
    fun setScoTone(enabled: Boolean, callback: ResultCallback<Boolean>)
    fun setVpVolume(volume: Int, callback: ResultCallback<Boolean>)
    fun setAncTimeout(minutes: Int, callback: ResultCallback<Boolean>)
    /**
     * playbackState is a raw Int here, while setOpenMicSetting takes the PlaybackState type.
     */
    fun setOpenMicVolume(playbackState: Int, volume: Int, callback: ResultCallback<Boolean>)
    fun setOpenMicSetting(playbackState: Headset.PlaybackState, callback: ResultCallback<Boolean>)
    fun setOpenMicOnOff(enabled: Boolean, callback: ResultCallback<Boolean>)
    fun setFmhLed(enabled: Boolean, callback: ResultCallback<Boolean>)
    fun setWideband(enabled: Boolean, callback: ResultCallback<Boolean>)

    fun sendDeviceSetting(side: Headset.ButtonSide, callback: ResultCallback<Boolean>)
    fun setTouchSensorSetting(setting: Int, callback: ResultCallback<Boolean>)
    fun setSingleTapAction(buttonAction: Headset.ButtonAction, callback: ResultCallback<Boolean>)
    fun setDoubleActions(leftAction: Headset.ButtonAction, rightAction: Headset.ButtonAction, callback: ResultCallback<Boolean>)

    fun writeDeviceName(deviceName: String, callback: ResultCallback<Boolean>)
    fun setMuteReminderTimer(delay: Int, callback: ResultCallback<Boolean>)
    fun setTile(enabled: Boolean, callback: ResultCallback<Boolean>)
    fun resetSettings(callback: ResultCallback<Boolean>)
    fun setActiveDevice(device: Headset.ConnectedDevice, callback: ResultCallback<Boolean>)

    fun getOtaMode(callback: ResultCallback<Headset.AudioMode>)
    fun switchRole(connectDevice: Headset.ButtonSide, callback: ResultCallback<Boolean>)
    fun listDevices(callback: ResultCallback<List<Headset.ConnectedDevice>>)

    /**
     * Argument order matters: installed version first, then the candidate.
     */
    fun isNewerVersion(installed: String, candidate: String): Boolean
    fun isFirmwareCompatible(firmware: FirmwarePackage): Boolean

    /**
     * Named companion holding the intent action and extra key. The strings must match exactly on
     * both the sending and receiving sides.
     */
    companion object Intents {
        fun getTryDeviceAction(): String {
            return "com.jalbebex.services.sdk.action.TRY_DEVICE"
        }

        fun getDeviceExtra(): String {
            return "com.jalbebex.services.sdk.extra.DEVICE"
        }
    }
}
