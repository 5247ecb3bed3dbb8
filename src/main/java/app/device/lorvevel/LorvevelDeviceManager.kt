/*
 * Manages one headset family over a serial Bluetooth link. It watches headset connect and
 * disconnect events, opens the link on a background thread, and runs a six-query handshake that
 * builds the headset's description. After that it turns app requests into framed command packets.
 * Each request stores its callback in a map keyed by command class, and the long-lived packet
 * handler resolves that entry from either a success/failure flag or a payload, then removes it.
 * Unsolicited packets such as battery, tap and usage reports go to the listener given to
 * setListener. The link manager field is shared by the receiver, the link thread, command sending
 * and firmware update, so most operations do nothing while it is null or disconnected.
 */
package app.device.lorvevel

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.SystemClock
import app.bluetooth.device.DeviceModel
import app.bluetooth.device.Headset
import app.bluetooth.device.PltDeviceManager
import app.bluetooth.device.PltListener
import d.a.a.a.headset.HeadsetReceiver
import app.bluetooth.util.BiMap
import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.LogArgumentChecker
import app.device.command.AncOnOffCommand
import app.device.command.AncSettingCommand
import app.device.command.AncTimeoutCommand
import app.device.command.BatteryLevelCommand
import app.device.command.ChargeFrequencyCommand
import app.device.command.Command
import app.device.command.CommandType
import app.device.command.DisconnectCommand
import app.device.command.DoubleTapCommand
import app.device.command.EqCommand
import app.device.command.FmhLedCommand
import app.device.command.FwVersionCommand
import app.device.command.GetConnectedDeviceCommand
import app.device.command.HallSensorCommand
import app.device.command.ListConnectedDevicesCommand
import app.device.command.MuteOnAlertCommand
import app.device.command.MuteOnAlertQueryCommand
import app.device.command.MuteReminderTimerCommand
import app.device.command.OpenMicOnOffCommand
import app.device.command.OpenMicSettingCommand
import app.device.command.OpenMicVolumeCommand
import app.device.command.ReadDeviceNameCommand
import app.device.command.ResetSettingsCommand
import app.device.command.RoleSwitchCommand
import app.device.command.ScoToneCommand
import app.device.command.SetConnectedDeviceCommand
import app.device.command.SingleTapCommand
import app.device.command.SynchronousDataCommand
import app.device.command.TattooCommand
import app.device.command.TileCommand
import app.device.command.TouchSensorSettingCommand
import app.device.command.VpVolumeCommand
import app.device.command.VpVolumeQueryCommand
import app.device.command.WidebandCommand
import app.device.command.WriteDeviceNameCommand
import app.device.events.PacketEventHandler
import app.firmware.ota.FirmwarePackage
import app.firmware.ota.VersionChecker
import app.firmware.update.ResultCallback
import app.firmware.update.DeviceController
import app.headset.input.ButtonAction
import app.headset.input.ButtonPressType
import app.headset.input.VoiceCommand
import app.link.SppLinkManager
import app.link.callback.LinkCallback
import app.link.connection.SppConnection
import app.link.ota.OtaController
import app.firmware.ota.OtaUpdateHandler
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class LorvevelDeviceManager(val context: Context): DeviceController {

    companion object {

        /**
         * Two-way table used in both directions. get turns an action into the byte sent by
         * setSingleAction and setDoubleAction. getKey turns an incoming tap byte back into an
         * action. A code with no entry, such as 0x0B, maps to nothing.
         */
        val actionCodes = BiMap<Headset.ButtonAction, Int>().apply {
            put(Headset.ButtonAction.None, 0x00)
            put(Headset.ButtonAction.StatusCheck, 0x01)
            put(Headset.ButtonAction.InvokeAssistant, 0x02)
            put(Headset.ButtonAction.NextTrack, 0x03)
            put(Headset.ButtonAction.PrevTrack, 0x04)
            put(Headset.ButtonAction.ToggleMute, 0x05)
            put(Headset.ButtonAction.Timer, 0x06)
            put(Headset.ButtonAction.Stopwatch, 0x07)
            put(Headset.ButtonAction.Spotify, 0x08)
            put(Headset.ButtonAction.LaunchApplication, 0x09)
            put(Headset.ButtonAction.TimeOfDay, 0x0A)
            // 0x0B is not mapped
            put(Headset.ButtonAction.InvokeAlexa, 0x0C)
            put(Headset.ButtonAction.CallContact, 0x0D)
            put(Headset.ButtonAction.VolumeUp, 0x0E)
            put(Headset.ButtonAction.VolumeDown, 0x0F)
            put(Headset.ButtonAction.ToggleAnc, 0x10)
            put(Headset.ButtonAction.AppleMusic, 0x11)
            put(Headset.ButtonAction.OpenMic, 0x12)
            put(Headset.ButtonAction.ScrollEq, 0x13)
            put(Headset.ButtonAction.Deezer, 0x14)
        }

        /**
         * Two-way table between languages and their numeric codes; each language is put once with
         * its own code, so lookups work from either side.
         */
        val languageCodes = BiMap<Headset.Language, Int>().apply {
            put(Headset.Language.English_US, 0x0409)
            put(Headset.Language.English_UK, 0x0809)
            put(Headset.Language.Thai, 0x041E)
            put(Headset.Language.Swedish, 0x041D)
            put(Headset.Language.Russian, 0x0419)
            put(Headset.Language.Norwegian, 0x0414)
            put(Headset.Language.Mandarin, 0x0804)
            put(Headset.Language.Spanish, 0x040A)
            put(Headset.Language.Korean, 0x0412)
            put(Headset.Language.Japanese, 0x0411)
            put(Headset.Language.Italian, 0x0410)
            put(Headset.Language.Indonesian, 0x0421)
            put(Headset.Language.German, 0x0407)
            put(Headset.Language.French, 0x040C)
            put(Headset.Language.Danish, 0x0406)
            put(Headset.Language.Cantonese, 0x0C04)
            put(Headset.Language.Brazilian_Portugese, 0x0416)
        }
    }

    /**
     * Must be assigned before the first connect event reaches deviceReceiver; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var supportedDevices: Array<DeviceModel>

    /**
     * The serial link that every command goes through; startFirmwareUpdate also hands it to the
     * session as its flash link. It is set at the start of the link thread and cleared when
     * connecting fails, an exception occurs, or the linked headset disconnects.
     */
    private var otaManager: SppLinkManager? = null
    /**
     * Set while the link thread is connecting. Together with otaManager it lets onDeviceConnected
     * skip opening a second link.
     */
    private var otaThread: OtaThread? = null
    /** The headset the link was opened for; another device's disconnect leaves the link open. */
    private var linkAddress: String? = null

    /**
     * Receives onConnectionChanged on disconnect and onDeviceChanged once the handshake in
     * connect(device) completes.
     */
    private var statusCallback: PltListener? = null

    /**
     * Target of unsolicited events. Every use casts it to Headset, so a listener of any other type
     * throws ClassCastException when such an event arrives.
     */
    private var eventListener: DeviceController.Tag? = null
    /**
     * Replaced on each accepted startFirmwareUpdate call; cancelFirmwareUpdate acts only on the
     * latest one.
     */
    private var otaSession: OtaUpdateHandler? = null
    /**
     * Holds at most one callback per command class. Sending a second command of the same class
     * before the first is answered replaces the first callback. The packet handlers remove an
     * entry once they resolve it.
     */
    private val pendingCallbacks = ConcurrentHashMap<Class<out Command>, ResultCallback<*>>()

    private val firmwareClass = FirmwarePackage::class.java

    /**
     * Opens the link for a supported headset on connect and tears it down on disconnect.
     */
    val deviceReceiver = object : HeadsetReceiver() {
        override fun onDeviceConnected(device: BluetoothDevice) {
            // The device's UUID list may be null, for example when its service records are not
            // known yet. In that case no link is opened.
            val uuids = device.uuids
            if (uuids != null) {
                for (uuid in uuids) {
                    for (model in supportedDevices) {
                        // Only Lorvevel models are matched, and the first match ends the search. A
                        // link is started only when no thread and no manager exist, so repeated
                        // connect events do not open a second link.
                        if (model.manufacturer == DeviceModel.Manufacturer.Lorvevel &&
                                BluetoothUtils.uuidMatches(UUID.fromString(model.uuid), uuid.uuid)) {
                            if (otaThread == null && otaManager == null) {
                                otaThread = OtaThread(device.address)
                                linkAddress = device.address
                                otaThread?.start()
                            }
                            return
                        }
                    }
                }
            }
        }
        // Example: with a link open for address A, a disconnect from B returns at once. A
        // disconnect from A, or any disconnect while no address is recorded, closes the connection
        // and clears all link state.
        override fun onDeviceDisconnected(device: BluetoothDevice) {
            if (linkAddress != null && linkAddress != device.address) return
            try {
                val manager = otaManager
                // Closing is tried only on a live connection. Any exception is printed and the
                // fields below are still cleared, so a failed close cannot leave a stale manager
                // that would block the next connect.
                if (manager != null && manager.isConnected) {
                    manager.connection?.apply {
                        (this as SppConnection).close()
                        manager.running = false
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            statusCallback?.onConnectionChanged()
            otaThread = null
            otaManager = null
            linkAddress = null
        }
    }

    /**
     * startFirmwareUpdate compares a package's runtime class against this value by exact equality.
     */
    override fun getFirmwareClass(): Class<FirmwarePackage>? {
        return firmwareClass
    }

    @Suppress("UNCHECKED_CAST")
    private val commandListener = object : PacketEventHandler() {
        // A flag carries only success or failure, so most pending callbacks receive that boolean.
        // For commands whose answer arrives as a payload, this method resolves the callback only
        // on failure, passing null; on success they wait for onPayloadReceived.
        override fun onFlagChanged(command: Int, success: Boolean) {
            var commandType : Class<out Command>? = null

            val cmd = CommandType.fromCommandId(command)
            if (cmd != null) {
                LogArgumentChecker.checkLogArguments("PLT_SERVICES_CMD", "RESP $cmd ${cmd.name} : $success")

                // Unknown ids, and branches that yield null, skip the generic resolution at the
                // end.
                commandType = when (cmd) {
                    CommandType.EQ -> { EqCommand::class.java }
                    CommandType.RoleSwitch -> { RoleSwitchCommand::class.java }
                    CommandType.SingleTap -> { SingleTapCommand::class.java }
                    CommandType.DoubleTap -> { DoubleTapCommand::class.java }
                    CommandType.MuteReminderTimer -> { MuteReminderTimerCommand::class.java }
                    CommandType.MuteOnAlert -> { MuteOnAlertCommand::class.java }
                    CommandType.MuteOffAlert -> { MuteOnAlertQueryCommand::class.java }
                    CommandType.Wideband -> { WidebandCommand::class.java }
                    CommandType.AncSetting -> { AncSettingCommand::class.java }
                    CommandType.AncTimeout -> { AncTimeoutCommand::class.java }
                    CommandType.HallSensor -> { HallSensorCommand::class.java }
                    CommandType.FmhLed -> { FmhLedCommand::class.java }
                    CommandType.Disconnect -> { DisconnectCommand::class.java }
                    CommandType.OpenMicOnOff -> { OpenMicOnOffCommand::class.java }
                    CommandType.OpenMicVolume -> { OpenMicVolumeCommand::class.java }
                    CommandType.Tile -> { TileCommand::class.java }
                    CommandType.ScoTone -> { ScoToneCommand::class.java }
                    CommandType.AncOnOff -> { AncOnOffCommand::class.java }
                    CommandType.OpenMicSetting -> { OpenMicSettingCommand::class.java }
                    CommandType.ConfigurableTouchSensorSetting -> { TouchSensorSettingCommand::class.java }
                    CommandType.ChargeFrequency -> {
                        // Success is ignored here because the frequency itself arrives later as a
                        // payload.
                        if (!success) {
                            (pendingCallbacks[ChargeFrequencyCommand::class.java] as ResultCallback<Any?>?)?.onResult(null)
                            pendingCallbacks.remove(ChargeFrequencyCommand::class.java)
                        }
                        null
                    }
                    CommandType.WriteDeviceName -> { WriteDeviceNameCommand::class.java }
                    CommandType.ReadDeviceName -> {
                        val callback = pendingCallbacks[ReadDeviceNameCommand::class.java]
                        if (!success) {
                            (callback as ResultCallback<Any?>?)?.onResult(null)
                            pendingCallbacks.remove(ReadDeviceNameCommand::class.java)
                        }
                        null
                    }
                    // For a single-sided or right-side headset, success is not reported yet. A
                    // sync request is sent, and the ResetSettings callback is resolved with true
                    // when the SynchronousData payload arrives. Any other headset gets the flag
                    // result directly.
                    CommandType.ResetSettings -> {
                        val device = PltDeviceManager.getInstance(context).getConnectedDevice()
                        if ((device?.hasSingleSide() == true) || device?.side == Headset.ButtonSide.Right) {
                            requestSyncData()
                            null
                        } else {
                            ResetSettingsCommand::class.java
                        }
                    }
                    CommandType.VpVolume -> {
                        // Setting and querying the volume share one command id, so a pending set
                        // callback takes precedence over a pending query.
                        if (pendingCallbacks.containsKey(VpVolumeCommand::class.java)) {
                            VpVolumeCommand::class.java
                        } else {
                            VpVolumeQueryCommand::class.java
                        }
                    }
                    CommandType.ConnectedDeviceManagement -> {
                        // Three commands share this id, and the pending callback is chosen in the
                        // order set, list, get. A get callback is resolved only on failure, with
                        // null, which is how readConnectedDevices learns it has passed the last
                        // slot.
                        if (pendingCallbacks.containsKey(SetConnectedDeviceCommand::class.java)) {
                            SetConnectedDeviceCommand::class.java
                        } else if (pendingCallbacks.containsKey(ListConnectedDevicesCommand::class.java)) {
                            ListConnectedDevicesCommand::class.java
                        } else {
                            if (!success) {
                                (pendingCallbacks[GetConnectedDeviceCommand::class.java] as ResultCallback<Any?>?)?.onResult(null)
                                pendingCallbacks.remove(GetConnectedDeviceCommand::class.java)
                            }
                            null
                        }
                    }
                    else -> { null }
                }

                // Generic path: the pending callback, if any, gets the flag value and is then
                // removed.
                commandType?.let {
                    pendingCallbacks[it]?.apply {
                        (this as ResultCallback<Boolean>).onResult(success)
                    }
                    pendingCallbacks.remove(it)
                }
            }
        }

        // Handles packets that carry data, both replies to pending commands and reports the
        // headset sends on its own.
        override fun onPayloadReceived(command: Int, payload: ByteArray) {
            val cmd = CommandType.fromCommandId(command)
            if (cmd != null) {
                LogArgumentChecker.checkLogArguments("PLT_SERVICES_CMD", "IND $cmd ${cmd.name} : ${BluetoothUtils.toHexString(payload, true)}")

                if (cmd == CommandType.BatteryLevel) {
                    eventListener?.apply {
                        val headset = this as Headset
                        // The four parse helpers each read the same payload, and their results
                        // reach onBatteryLevel in this order.
                        val bl0 = BatteryLevelCommand.parseSingleByte(payload)
                        val bl1 = BatteryLevelCommand.parseLevelByte(payload)
                        val bl2 = BatteryLevelCommand.parseFirstWord(payload)
                        val bl3 = BatteryLevelCommand.parseSecondWord(payload)

                        headset.onBatteryLevel(bl0, bl1, bl2, bl3)
                    }
                } else if (listOf(CommandType.SingleTap, CommandType.DoubleTap).contains(cmd)) {
                    eventListener?.apply {
                        val headset = this as Headset
                        // Only the first byte is read. A code with no table entry, such as 0x0B,
                        // produces no event.
                        val action = actionCodes.getKey(payload[0].toInt())
                        if (action != null) {
                            headset.onButtonAction(action)
                        }
                    }
                } else if (cmd == CommandType.SynchronousData) {
                    // A connected device is needed to seed the builder. Without one the payload is
                    // dropped and any pending ResetSettings callback stays pending.
                    val device = PltDeviceManager.getInstance(context).getConnectedDevice()
                    if (device != null) {
                        val syncData = Headset.Builder().apply {
                            headset = device
                        }

                        // The payload is parsed into a builder seeded with the connected device.
                        // The ResetSettings callback is then resolved with true, because this
                        // payload is what a right-side or single-sided reset waits for.
                        SynchronousDataCommand.parseResponse(payload, syncData)
                        (pendingCallbacks[ResetSettingsCommand::class.java] as ResultCallback<Boolean>?)?.onResult(true)
                        pendingCallbacks.remove(ResetSettingsCommand::class.java)

                        eventListener?.apply {
                            val headset = this as Headset
                            headset.update(syncData.headset)
                        }
                    }
                } else if (cmd == CommandType.ReadDeviceName) {
                    // The parsed name goes to the pending callback, and the entry is removed
                    // afterwards.
                    val name = ReadDeviceNameCommand.parseResponse(payload)
                    (pendingCallbacks[ReadDeviceNameCommand::class.java] as ResultCallback<Any?>?)?.let {
                        it.onResult(name)
                    }
                    pendingCallbacks.remove(ReadDeviceNameCommand::class.java)
                } else if (cmd == CommandType.ConnectedDeviceManagement) {
                    // The entry is removed before the callback runs. readConnectedDevices'
                    // listener sends the next get from inside onResult and registers itself again
                    // under the same key, so removing it afterwards would drop that new
                    // registration and stall the walk.
                    val callback = pendingCallbacks[GetConnectedDeviceCommand::class.java] as ResultCallback<Any?>?
                    pendingCallbacks.remove(GetConnectedDeviceCommand::class.java)
                    callback?.let {
                        it.onResult(GetConnectedDeviceCommand.parseResponse(payload))
                    }
                } else if (cmd == CommandType.ChargeFrequency) {
                    (pendingCallbacks[ChargeFrequencyCommand::class.java] as ResultCallback<Any?>?)?.onResult(payload[0].toInt())
                    // The value passed on is the first payload byte read as a signed number: 0x05
                    // gives 5 and 0xFF gives -1.
                    pendingCallbacks.remove(ChargeFrequencyCommand::class.java)
                } else if (cmd == CommandType.UsageAnalytics) {
                    // A usage report needs three bytes: button, press type and voice command, in
                    // that order. If any byte has no matching value, the report is dropped.
                    eventListener?.let {
                        val button = ButtonAction.fromValue(payload[0].toInt())
                        if (button != null) {
                            val action = ButtonPressType.fromValue(payload[1].toInt())
                            if (action != null) {
                                val voiceCommand = VoiceCommand.fromValue(payload[2].toInt())
                                if (voiceCommand != null) {
                                    (it as Headset).onUsage(button, action, voiceCommand)
                                }
                            }
                        }
                    }
                } else if (cmd == CommandType.ConfigurableTouchSensorSetting) {
                    eventListener?.let {
                        // Example: bytes 0x01, 0x2C give (1 shl 8) + 44 = 300. Only the second
                        // byte is masked, so a first byte of 0x80 or above adds a negative high
                        // part.
                        val setting = (payload[0].toInt() shl 8) + (payload[1].toInt() and 0xFF)
                        (it as Headset).touchSensorSetting = setting
                        it.update(it)
                    }
                }
            }
        }
    }

    /**
     * Has no overrides, so the interface's default methods handle link events.
     */
    private val otaListener = object : LinkCallback {}

    /**
     * Opens the serial link off the calling thread and, once connected, runs the handshake through
     * connect(device) on this same thread.
     */
    inner class OtaThread(val btAddress: String) : Thread() {
        var running = false
        override fun run() {
            running = true
            // The manager is created before connecting, so onDeviceConnected already sees it as
            // non-null and will not start another thread.
            otaManager = SppLinkManager(context)
            try {
                otaManager?.linkCallback = otaListener
                val manager = otaManager ?: return
                var connected = manager.connect(btAddress)
                // With retries at 2, the pre-decrement allows one retry. The first check tests 1 >
                // 0 and the second tests 0 > 0, so there are at most two connect attempts, one
                // second apart.
                var retries = 2

                while (!connected && --retries > 0 && running) {
                    SystemClock.sleep(1000)
                    // A disconnect during the sleep clears the manager, and the thread then ends
                    // without trying again.
                    if (otaManager != null) {
                        connected = otaManager?.connect(btAddress) ?: return
                    } else {
                        otaThread = null
                        return
                    }
                }

                if (connected) {
                    // The manager stays set so commands can be sent. The thread field is cleared
                    // before the one-second pause that precedes the handshake.
                    otaThread = null
                    SystemClock.sleep(1000)
                    otaManager?.let {
                        connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btAddress))
                    }
                } else {
                    // A failed connect clears both fields, so the next connect event can start a
                    // fresh attempt.
                    otaManager = null
                    otaThread = null
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by the handshake, resets both fields the
                // same way.
                e.printStackTrace()
                otaManager = null
                otaThread = null
            }
        }
    }

    /**
     * When the action has no code in actionCodes, nothing is sent and the callback is never
     * called.
     */
    override fun setDoubleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
        (actionCodes.get(action))?.apply {
            sendCommand(DoubleTapCommand(this), callback)
        }
    }

    override fun setVpVolume(amount: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(VpVolumeCommand(amount), callback)
    }

    override fun queryVpVolume(callback: ResultCallback<Boolean>?) {
        sendCommand(VpVolumeQueryCommand(), callback)
    }

    /**
     * Requests one slot by index; readConnectedDevices calls it repeatedly to walk the list.
     */
    private fun getConnectedDevice(index: Int, callback: ResultCallback<Headset.ConnectedDevice?>?) {
        sendCommand(GetConnectedDeviceCommand(index), callback)
    }

    override fun setWideband(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WidebandCommand(enabled), callback)
    }

    override fun disconnect(callback: ResultCallback<Boolean>?) {
        sendCommand(DisconnectCommand(), callback)
    }

    /**
     * Once the handshake is over, battery payloads are forwarded to the listener's onBatteryLevel
     * rather than to a pending callback.
     */
    fun queryBatteryLevel(callback: ResultCallback<Int>?) {
        sendCommand(BatteryLevelCommand(), callback)
    }

    /**
     * The reply payload's first byte goes to the callback; a failure flag passes null instead.
     */
    fun queryChargeFrequency(callback: ResultCallback<Int>?) {
        sendCommand(ChargeFrequencyCommand(), callback)
    }

    /**
     * The parsed name goes to the callback; a failure flag passes null instead.
     */
    fun readDeviceName(callback: ResultCallback<String>?) {
        sendCommand(ReadDeviceNameCommand(), callback)
    }

    /**
     * The handshake calls this and the next query with null callbacks, and their replies are
     * parsed by the temporary listener in connect(device).
     */
    fun queryFwVersion(callback: ResultCallback<String>?) {
        sendCommand(FwVersionCommand(), callback)
    }

    fun queryTattoo(callback: ResultCallback<Any>?) {
        sendCommand(TattooCommand(), callback)
    }

    /**
     * Android throws IllegalArgumentException if deviceReceiver was not registered with this
     * context.
     */
    override fun stop() {
        context.unregisterReceiver(deviceReceiver)
    }

    /**
     * Walks the headset's connected-device slots one get at a time, using a single listener.
     * Example: with two devices, slots 0 and 1 return entries, the get for slot 2 fails, and the
     * callback receives a list of two.
     */
    override fun readConnectedDevices(callback: ResultCallback<List<Headset.ConnectedDevice>>?) {
        val index = AtomicInteger(0)
        val devices = ArrayList<Headset.ConnectedDevice>()

        val listener = object : ResultCallback<Headset.ConnectedDevice?> {
            override fun onResult(device: Headset.ConnectedDevice?) {
                // Null comes from a failed get and ends the walk with everything collected so far;
                // a failure on the first get gives an empty list.
                if (device == null) {
                    callback?.onResult(devices)
                } else {
                    // The index is read before it is incremented, so each device keeps the slot it
                    // was read from, which deleteConnectedDevice later sends back.
                    device.index = index.get()
                    devices.add(device)
                    getConnectedDevice(index.incrementAndGet(), this)
                }
            }
        }

        sendCommand(GetConnectedDeviceCommand(index.get()), listener)
    }

    override fun setFmhLed(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(FmhLedCommand(enabled), callback)
    }

    override fun setTile(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(TileCommand(enabled), callback)
    }

    /**
     * When the callback completes depends on the headset side, as handled in the ResetSettings
     * branch of commandListener.
     */
    override fun resetSettings(callback: ResultCallback<Boolean>?) {
        sendCommand(ResetSettingsCommand(), callback)
    }

    override fun setStatusListener(callback: PltListener?) {
        statusCallback = callback
    }

    override fun setAncOnOff(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(AncOnOffCommand(enabled), callback)
    }

    override fun setMuteReminderTimer(seconds: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(MuteReminderTimerCommand(seconds), callback)
    }

    /**
     * Answers Normal at once without asking the headset.
     */
    override fun readAudioMode(callback: ResultCallback<Headset.AudioMode>?) {
        callback?.onResult(Headset.AudioMode.Normal)
    }

    override fun setListener(listener: DeviceController.Tag) {
        eventListener = listener
    }

    /**
     * The result arrives through the shared connected-device flag, where a pending list callback
     * is used only when no set callback is pending.
     */
    override fun clearConnectedDevices(callback: ResultCallback<Boolean>?) {
        sendCommand(ListConnectedDevicesCommand(), callback)
    }

    /**
     * Does nothing; links are opened by deviceReceiver and connect(device).
     */
    override fun connect() {

    }

    /**
     * Sent with no callback. Its payload is handled by the SynchronousData branch, which refreshes
     * the listener's headset.
     */
    fun requestSyncData() {
        sendCommand(SynchronousDataCommand(), null)
    }

    /**
     * The side is not passed on: setMaster and switchRole both send the same argument-less
     * RoleSwitchCommand.
     */
    override fun setMaster(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
        switchRole(side, callback)
    }

    override fun setTapActions(
        singleAction: Headset.ButtonAction,
        doubleAction: Headset.ButtonAction,
        callback: ResultCallback<Boolean>?
    ) {
        // Reports false without sending anything. Tap actions are set one at a time through
        // setSingleAction and setDoubleAction.
        callback?.onResult(false)
    }

    override fun setTouchSensorSetting(setting: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(TouchSensorSettingCommand(setting), callback)
    }

    override fun setOpenMicEnabled(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(OpenMicOnOffCommand(enabled), callback)
    }

    /**
     * Needs an active session. With a connected device and a flash link, the link's callback is
     * detached and the link is disconnected and reconnected to that device, then the callback is
     * put back. The cancel flag is set in every case.
     */
    override fun cancelFirmwareUpdate() {
        otaSession?.apply {
            val d = PltDeviceManager.getInstance(context).getConnectedDevice()
            log("OTA canceled")
            if (d != null && flashState != null) {
                // The connected device must carry a BluetoothDevice; the !! throws otherwise.
                val btAddress = d.bluetoothDevice!!.address

                val spp = flashState?.linkCallback
                flashState?.linkCallback = null
                flashState?.disconnect()
                flashState?.connect(btAddress)
                flashState?.linkCallback = spp
                log("OTA reset SPP connection after cancel")
            }
            cancelRequested = true
        }
    }

    override fun setSingleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
        (actionCodes.get(action))?.apply {
            sendCommand(SingleTapCommand(this), callback)
        }
    }

    override fun switchRole(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
        sendCommand(RoleSwitchCommand(), callback)
    }

    override fun setDeviceName(name: String, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteDeviceNameCommand(name), callback)
    }

    override fun setScoTone(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(ScoToneCommand(enabled), callback)
    }

    override fun setAncSetting(setting: Headset.AncSetting, callback: ResultCallback<Boolean>?) {
        sendCommand(AncSettingCommand(setting.value), callback)
    }

    override fun setAncTimeout(timeout: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(AncTimeoutCommand(timeout), callback)
    }

    override fun setEqualizer(setting: Headset.EqPreset, callback: ResultCallback<Boolean>?) {
        // The encoding depends on the model. Without a connected device or a model, nothing is
        // sent and the callback is never called.
        val device = PltDeviceManager.getInstance(context).getConnectedDevice()
        if (device != null) {
            val product = device.model
            if (product != null) {
                sendCommand(EqCommand(setting.encode(product)), callback)
            }
        }
    }

    override fun deleteConnectedDevice(device: Headset.ConnectedDevice, callback: ResultCallback<Boolean>?) {
        // The index is the slot recorded by readConnectedDevices.
        sendCommand(SetConnectedDeviceCommand(device.index), callback)
    }

    override fun setOpenMicSetting(setting: Headset.PlaybackState, callback: ResultCallback<Boolean>?) {
        sendCommand(OpenMicSettingCommand(setting.value), callback)
    }

    override fun setOpenMicVolume(index: Int, volume: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(OpenMicVolumeCommand(index, volume), callback)
    }

    // Not supported on this device
    override fun setDonDoff(first: Boolean, second: Boolean, callback: ResultCallback<Boolean>?) {
        callback?.onResult(false)
    }

    // Not supported on this device
    override fun setDonDoffPreference(setting: Headset.ButtonFunction, callback: ResultCallback<Boolean>?) {
        callback?.onResult(false)
    }

    // Not supported on this device
    override fun enablePairMode(callback: ResultCallback<Boolean>?) {
        callback?.onResult(false)
    }

    /**
     * Accepts only a package whose runtime class is exactly FirmwarePackage. Each accepted call
     * starts a new session that reuses the live serial link as its flash link.
     */
    override fun startFirmwareUpdate(firmwarePackage: app.firmware.update.FirmwarePackage): Boolean {
        if (firmwarePackage.javaClass == getFirmwareClass()) {
            otaSession = OtaUpdateHandler(context)
            otaSession?.flashState = otaManager
            otaSession?.firmwarePackage = firmwarePackage as FirmwarePackage
            otaSession?.let { session ->
                if (session.updateController == null) {
                    val link = session.flashState
                    // Without a link, for instance before any headset has connected, the start
                    // fails, is logged, and false is returned.
                    if (link != null && session.firmwarePackage != null) {
                        session.updateController = OtaController(link, session)
                        if (session.updateController != null) {
                            // The image names and the resume flag are set on OtaController itself
                            // rather than on the instance, so they apply to every controller and
                            // are in place before the flow starts.
                            OtaController.primaryImage = session.firmwarePackage?.bootcodeFileName
                        }
                        if (session.updateController != null) {
                            OtaController.secondaryImage = session.firmwarePackage?.binFileName
                        }
                        if (session.updateController != null) {
                            OtaController.resumeEnabled = false
                        }
                        (session.updateController as OtaController?)?.let {
                            // Attaching the flow listener before start means the flow's first
                            // events are delivered.
                            it.flow.setListener(it.flowListener)
                            it.flow.start()
                        }
                        session.log("OTA Started")
                        return true
                    }
                }
                session.log("OTA start failed: mOtaMgr,mLorvevelLink,mFirmware is null")
            }
        }
        return false
    }

    override fun isUpdateAvailable(currentVersion: String, newVersion: String): Boolean {
        return VersionChecker.isNewer(currentVersion, newVersion)
    }

    /**
     * Does nothing when there is no connected link; in that case the callback is neither stored
     * nor called.
     */
    fun sendCommand(command: Command, callback: ResultCallback<*>?) {
        val manager = otaManager
        if (manager != null && manager.isConnected) {
            if (callback != null) {
                // The callback is registered before sending, so an immediate reply finds it. A
                // null callback leaves any earlier entry for the same class in place.
                pendingCallbacks[command.javaClass] = callback
            }
            // The length byte counts the body plus the two bytes just before it, the command id
            // and 0x48; a 3-byte body gives 5. toByte keeps only the low 8 bits, so a body over
            // 253 bytes wraps.
            val commandBytes = command.toBytes()

            // Packet header, command id and marker byte, followed by the command body
            val payload = byteArrayOf(
                0x01,
                0x00,
                0xFC.toByte(),
                (commandBytes.size + 2).toByte(),
                command.commandType.commandId.toByte(),
                0x48,
                *commandBytes
            )

            LogArgumentChecker.checkLogArguments("PLT_SERVICES_CMD", "REQ ${(BluetoothUtils.toHexString(payload, true))} ${command.javaClass.simpleName}")
            // Sends through the field itself, after the connection check made on the local copy.
            otaManager?.send(payload)
        }
    }

    /**
     * Runs the startup handshake. A temporary handler collects six query replies into a builder,
     * then hands the link to commandListener and reports the built headset to the status listener.
     */
    fun connect(device: BluetoothDevice) {
        val packetHolder = Headset.Builder().apply {
            setController(this@LorvevelDeviceManager)
            setDevice(device)
            setAddresses(listOf(device.address))
            // The model is fixed here, whatever the connected device is.
            setModel(Headset.DeviceModel.BbFit3100)
        }
        // One count per query sent at the end. Each reply payload or failure flag for one of them
        // takes one off, and the handshake completes at zero.
        val count = AtomicInteger(6)

        // If the link is gone before the handshake, the thread field is cleared and nothing is
        // sent.
        if (otaManager == null) {
            otaThread = null
            return
        }

        val listener = object : PacketEventHandler() {
            override fun onFlagChanged(command: Int, success: Boolean) {
                val cmd = CommandType.fromCommandId(command)
                if (cmd != null) {
                    LogArgumentChecker.checkLogArguments("PLT_SERVICES_CMD", "RESP $cmd ${cmd.name} : $success")

                    // Successful flags are ignored because the data arrives as a payload. Failures
                    // for the six queries still count, so a rejected query does not leave the
                    // handshake waiting forever. The decrement runs only when the command is one
                    // of the six.
                    if (success) return
                    if (listOf(CommandType.FwVersion, CommandType.ReadDeviceName,
                                    CommandType.Tattoo, CommandType.SynchronousData, CommandType.BatteryLevel,
                                    CommandType.ChargeFrequency).contains(cmd) && count.decrementAndGet() == 0) {
                        val device1 = packetHolder.headset
                        otaManager?.setEventListener(commandListener)
                        statusCallback?.onDeviceChanged(device1)
                    }
                }
            }

            override fun onPayloadReceived(command: Int, payload: ByteArray) {
                val cmd = CommandType.fromCommandId(command)
                if (cmd != null) {
                    LogArgumentChecker.checkLogArguments("PLT_SERVICES_CMD", "IND $cmd ${cmd.name} : ${(BluetoothUtils.toHexString(payload, true))}")

                    when (cmd) {
                        CommandType.FwVersion -> {
                            FwVersionCommand.parseResponse(payload, packetHolder)
                            count.decrementAndGet()
                        }
                        CommandType.ReadDeviceName -> {
                            packetHolder.setName(ReadDeviceNameCommand.parseResponse(payload))
                            count.decrementAndGet()
                        }
                        CommandType.Tattoo -> {
                            TattooCommand.parseResponse(payload, packetHolder)
                            count.decrementAndGet()
                        }
                        CommandType.SynchronousData -> {
                            SynchronousDataCommand.parseResponse(payload, packetHolder)
                            count.decrementAndGet()
                        }
                        CommandType.BatteryLevel -> {
                            BatteryLevelCommand.parseResponse(payload, packetHolder)
                            count.decrementAndGet()
                        }
                        CommandType.ChargeFrequency -> {
                            ChargeFrequencyCommand.parseResponse(payload, packetHolder)
                            count.decrementAndGet()
                        }
                        else -> {}
                    }

                    // At zero the long-lived handler replaces this one and the built headset is
                    // reported. Later packets go to commandListener.
                    if (count.get() == 0) {
                        val device1 = packetHolder.headset
                        otaManager?.setEventListener(commandListener)
                        statusCallback?.onDeviceChanged(device1)
                    }
                }
            }
        }
        if (otaManager != null) {
            // This handler is installed before any query goes out, so every reply reaches it.
            otaManager?.setEventListener(listener)
        }
        // The six queries sent here match the starting count of 6. All use null callbacks, so
        // nothing is stored in pendingCallbacks and the replies are handled only by the handler
        // above.
        queryFwVersion(null)
        readDeviceName(null)
        queryTattoo(null)
        sendCommand(SynchronousDataCommand(), null)
        queryBatteryLevel(null)
        queryChargeFrequency(null)
    }
}
