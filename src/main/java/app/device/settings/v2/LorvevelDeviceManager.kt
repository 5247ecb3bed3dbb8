/*
 * Keeps one Bluetooth link to a headset whose advertised UUID matches a Lorvevel153x entry in
 * supportedDevices, and runs settings commands and firmware updates over it. deviceCallback starts
 * a ConnectThread on a matching connect broadcast; the thread opens lorvevelLink and calls
 * connectToDevice, which sends seven queries and builds a Headset from the replies. When all seven
 * have answered, onHandshakeComplete installs packetListener, which routes replies to callbacks
 * held in pendingResponses by command class, or to the Headset event listener. Most setters go
 * through sendCommand. startFirmwareUpdate, connect and cancelFirmwareUpdate drive a
 * Lorvevel153xOTA session on the same link.
 */
package app.device.settings.v2

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.SystemClock
import app.bluetooth.device.PltListener
import app.bluetooth.device.DeviceModel
import app.bluetooth.device.Headset
import app.bluetooth.device.PltDeviceManager
import app.headset.input.ButtonPressType
import app.headset.input.ButtonAction
import app.headset.input.VoiceCommand
import app.firmware.update.ResultCallback
import app.firmware.update.DeviceController
import app.firmware.update.FirmwarePackage
import d.a.a.a.k1.i.command.AncOnOffCommand
import d.a.a.a.k1.i.command.AncSettingCommand
import d.a.a.a.k1.i.command.AncTimeoutCommand
import d.a.a.a.k1.i.command.BatteryLevelCommand
import d.a.a.a.k1.i.command.ChargeFrequencyCommand
import d.a.a.a.k1.i.command.CommandId
import d.a.a.a.k1.i.command.ConnectedDeviceManagementCommand
import d.a.a.a.k1.i.command.ConnectedDeviceQueryCommand
import d.a.a.a.k1.i.command.DeviceManagementCommand
import d.a.a.a.k1.i.command.DisconnectCommand
import d.a.a.a.k1.i.command.DoubleTapCommand
import d.a.a.a.k1.i.command.EnablePairModeCommand
import d.a.a.a.k1.i.command.EqCommand
import d.a.a.a.k1.i.command.FmhLedCommand
import d.a.a.a.k1.i.command.FotaStateCommand
import d.a.a.a.k1.i.command.FotaStateQuery
import d.a.a.a.k1.i.command.FwVersionQuery
import d.a.a.a.k1.i.command.HallSensorCommand
import d.a.a.a.k1.i.command.HeadsetCommand
import d.a.a.a.k1.i.command.MuteOnAlertAltCommand
import d.a.a.a.k1.i.command.MuteOnAlertCommand
import d.a.a.a.k1.i.command.MuteReminderTimerCommand
import d.a.a.a.k1.i.command.OpenMicOnOffCommand
import d.a.a.a.k1.i.command.OpenMicSettingCommand
import d.a.a.a.k1.i.command.OpenMicVolumeCommand
import d.a.a.a.k1.i.command.ReadDeviceNameCommand
import d.a.a.a.k1.i.command.ResetSettingsCommand
import d.a.a.a.k1.i.command.RoleSwitchCommand
import d.a.a.a.k1.i.command.ScoToneCommand
import d.a.a.a.k1.i.command.SingleTapCommand
import d.a.a.a.k1.i.command.SynchronousDataCommand
import d.a.a.a.k1.i.command.TattooQuery
import d.a.a.a.k1.i.command.TileCommand
import d.a.a.a.k1.i.command.TouchSensorSettingCommand
import d.a.a.a.k1.i.command.VpVolumeCommand
import d.a.a.a.k1.i.command.VpVolumeMuteCommand
import d.a.a.a.k1.i.command.WidebandCommand
import d.a.a.a.k1.i.command.WriteDeviceNameCommand
import app.bluetooth.headset.core.firmware.lorvevel.response.BaseResponseHandler
import app.bluetooth.headset.core.firmware.lorvevel.update.DualFotaQueryTask
import app.bluetooth.headset.core.firmware.lorvevel.update.FotaUpdater
import app.bluetooth.headset.core.firmware.lorvevel.update.OtaTimeoutHandler
import app.bluetooth.headset.core.firmware.lorvevel.update.OtaTimeoutListener
import app.bluetooth.headset.core.firmware.lorvevel.update.VersionChecker
import d.a.a.a.headset.HeadsetReceiver
import app.bluetooth.util.BiMap
import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.LogArgumentChecker
import com.lorvevel.android.lib153x.fota.Lorvevel153xMceRaceOtaMgr
import com.lorvevel.android.lib153x.fota.stage.FotaStage
import com.lorvevel.android.lib153x.fota.stage.for153xMCE.FotaStage_06_StopRelay
import com.lorvevel.android.lib153x.fota.stage.for153xMCE.FotaStage_ResumeDspRelay
import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_06_Stop
import com.lorvevel.android.lib153x.fota.stage.forSingle.FotaStage_ResumeDsp
import com.jalbebex.services.sdk.manufacturer.lorvevel153x.update.Lorvevel153xOTA
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * A new connection starts only when neither a connect thread nor a link exists, so one instance
 * holds at most one link. Teardown runs from onDeviceDisconnected or from sppListener.
 */
class LorvevelDeviceManager(val context: Context) : DeviceController {

    /**
     * startFirmwareUpdate compares a package's runtime class with this value exactly, so a
     * subclass of FotaUpdater is refused.
     */
    private val firmwareClass = FotaUpdater::class.java

    override fun getFirmwareClass(): Class<*>? = firmwareClass

    /**
     * stop() unregisters this receiver from context. Connect and disconnect broadcasts for every
     * device arrive here and are filtered by UUID and by linkAddress.
     */
    val deviceCallback = object : HeadsetReceiver() {
        override fun onDeviceConnected(device: BluetoothDevice) {
            // A device that reports no cached UUIDs is ignored.
            val cachedUuids = device.uuids ?: return
            // The device implements one of our supported UUIDs - connect
            for (uuid in cachedUuids) {
                // Only Lorvevel153x entries are considered. The first match across all UUID and
                // model pairs returns, so a broadcast causes at most one connect attempt.
                for (dc in supportedDevices) {
                    if (dc.manufacturer == DeviceModel.Manufacturer.Lorvevel153x &&
                        BluetoothUtils.uuidMatches(UUID.fromString(dc.uuid), uuid.uuid)
                    ) {
                        // A matching device is ignored while a thread or link already exists.
                        // linkAddress is recorded before the thread starts, so a disconnect from
                        // any other address cannot tear this link down.
                        if (connectThread == null && lorvevelLink == null) {
                            connectThread = ConnectThread(device.address)
                            linkAddress = device.address
                            connectThread?.start()
                        }
                        return
                    }
                }
            }
        }

        override fun onDeviceDisconnected(device: BluetoothDevice) {
            // When no address is recorded, the disconnect of any device runs the teardown.
            if (linkAddress != null && linkAddress != device.address) return
            // Errors during teardown are printed and swallowed, so the listener is still told and
            // the fields below are still reset.
            try {
                lorvevelLink?.b()
                // Removes both timeout entries, from the handshake phase and from the main phase.
                // Only one of them is normally present.
                lorvevelLink?.g?.remove("mainTimeout")
                lorvevelLink?.g?.remove("connectTimeout")
                // The no-argument c() is called only while the link's b flag is true, the same
                // flag that sendCommand requires.
                if (lorvevelLink?.b == true)
                    lorvevelLink?.c();
            } catch (exc: Exception) {
                exc.printStackTrace()
            }

            // The listener is told before the fields are cleared.
            listener?.onConnectionChanged()
            connectThread = null
            lorvevelLink = null
            linkAddress = null
        }
    }

    /**
     * Set from the QueryAgentFotaState reply during the handshake. While it is true,
     * isUpdateAvailable returns true whatever the versions are.
     */
    var agentFotaPending = false

    /**
     * Installed after the handshake under "mainPacket" and "mainTimeout". fail receives a
     * per-command flag and resolves the pending callback for that command; handle receives payload
     * indications.
     */
    private val packetListener = object : BaseResponseHandler() {
        override fun fail(cmd: Int, value: Boolean) {
            // Unknown command ids are dropped without being logged.
            val cmdId = CommandId.fromId(cmd) ?: return
            LogArgumentChecker.checkLogArguments("HS_SERVICES_CMD", "RESP $cmdId ${cmdId.name} : $value")
            // Maps the command id to the pendingResponses key whose callback receives the flag. A
            // null result means the branch has already finished the request, or that the result
            // must wait for a payload in handle.
            val hintClass: Class<out HeadsetCommand>? = when (cmdId) {
                CommandId.Wideband -> {
                    WidebandCommand::class.java
                }
                CommandId.EQ -> {
                    EqCommand::class.java
                }
                CommandId.AncOnOff -> {
                    AncOnOffCommand::class.java
                }
                CommandId.RoleSwitch -> {
                    RoleSwitchCommand::class.java
                }
                CommandId.SingleTap -> {
                    SingleTapCommand::class.java
                }
                CommandId.DoubleTap -> {
                    DoubleTapCommand::class.java
                }
                CommandId.MuteReminderTimer -> {
                    MuteReminderTimerCommand::class.java
                }
                // The mapping is crossed: MuteOnAlert resolves the MuteOnAlertAltCommand callback,
                // and MuteOffAlert resolves the MuteOnAlertCommand callback.
                CommandId.MuteOnAlert -> {
                    MuteOnAlertAltCommand::class.java
                }
                CommandId.MuteOffAlert -> {
                    MuteOnAlertCommand::class.java
                }
                CommandId.OpenMicSetting -> {
                    OpenMicSettingCommand::class.java
                }
                CommandId.Tile -> {
                    TileCommand::class.java
                }
                CommandId.ScoTone -> {
                    ScoToneCommand::class.java
                }
                CommandId.VpVolume -> {
                    // Set and query share one id. If both setVpVolume and queryVpVolume are
                    // pending, the flag goes to VpVolumeCommand first, and the query's callback
                    // waits for the next VpVolume reply.
                    if (pendingResponses.containsKey(VpVolumeCommand::class.java))
                        VpVolumeCommand::class.java
                    else
                        VpVolumeMuteCommand::class.java
                }
                CommandId.AncSetting -> {
                    AncSettingCommand::class.java
                }
                CommandId.AncTimeout -> {
                    AncTimeoutCommand::class.java
                }
                CommandId.HallSensor -> {
                    HallSensorCommand::class.java
                }
                CommandId.FmhLed -> {
                    FmhLedCommand::class.java
                }
                CommandId.Disconnect -> {
                    DisconnectCommand::class.java
                }
                CommandId.OpenMicOnOff -> {
                    OpenMicOnOffCommand::class.java
                }
                CommandId.OpenMicVolume -> {
                    OpenMicVolumeCommand::class.java
                }
                CommandId.ConfigurableTouchSensorSetting -> {
                    TouchSensorSettingCommand::class.java
                }
                // On true the callback stays pending for the ChargeFrequency payload in onPayload.
                // Only a false flag ends the request here, with null.
                CommandId.ChargeFrequency -> {
                    if (!value) {
                        pendingResponses[ChargeFrequencyCommand::class.java]?.onResult(null)
                        pendingResponses.remove(ChargeFrequencyCommand::class.java)
                    }
                    null
                }
                CommandId.EnablePairMode -> {
                    EnablePairModeCommand::class.java
                }
                CommandId.WriteDeviceName -> {
                    WriteDeviceNameCommand::class.java
                }
                CommandId.ReadDeviceName -> {
                    // Same pattern as ChargeFrequency: a true flag leaves the callback waiting for
                    // the name payload in handle.
                    if (!value) {
                        pendingResponses[ReadDeviceNameCommand::class.java]?.onResult(null)
                        pendingResponses.remove(ReadDeviceNameCommand::class.java)
                    }
                    null
                }
                CommandId.ResetSettings -> {
                    // For a single-side or right-side headset, the reset result is deferred.
                    // Synchronous data is requested, and the SynchronousData indication in handle
                    // resolves the reset callback with true. requestSynchronousData passes no
                    // callback, so the pending reset entry is not replaced.
                    val headset = PltDeviceManager.getInstance(context).getConnectedDevice()
                    if (headset?.hasSingleSide() == true || headset?.side == Headset.ButtonSide.Right) {
                        requestSynchronousData()
                        null
                    } else
                        ResetSettingsCommand::class.java
                }
                CommandId.ConnectedDeviceManagement -> {
                    // Three commands share this id, checked in a fixed order: delete, then clear
                    // (query), then read. A true flag for a read waits for the device payload in
                    // handle.
                    when {
                        pendingResponses.containsKey(ConnectedDeviceManagementCommand::class.java) ->
                            ConnectedDeviceManagementCommand::class.java
                        pendingResponses.containsKey(ConnectedDeviceQueryCommand::class.java) ->
                            ConnectedDeviceQueryCommand::class.java
                        else -> {
                            if (!value) {
                                pendingResponses[DeviceManagementCommand::class.java]?.onResult(null)
                                pendingResponses.remove(DeviceManagementCommand::class.java)
                            }
                            null
                        }
                    }
                }
                else -> {
                    // Ids without a branch, such as FwVersion or BatteryLevel, resolve no callback
                    // here.
                    null
                }
            }

            if (hintClass == null)
                return
            try {
                // Callbacks are stored with an unchecked cast. A callback that expects a type
                // other than Boolean throws ClassCastException when it receives the flag.
                pendingResponses[hintClass]?.onResult(value)
            } catch (e: ClassCastException) {
                // Role switch callbacks take an audio mode instead of a flag
                if (hintClass == RoleSwitchCommand::class.java) {
                    // The flag is converted to an audio mode: true gives Normal and false gives
                    // Mono. A ClassCastException for any other class is swallowed, and that caller
                    // gets no result.
                    pendingResponses[hintClass]?.onResult(if (value)
                        Headset.AudioMode.Normal
                    else
                        Headset.AudioMode.Mono)
                }
            }
            // Runs after the callback, and also after a swallowed ClassCastException.
            pendingResponses.remove(hintClass)
        }

        // Handles indications that carry data, either into pending callbacks or into the Headset
        // event listener.
        override fun handle(cmd: Int, payload: ByteArray) {
            val cmdId = CommandId.fromId(cmd) ?: return
            LogArgumentChecker.checkLogArguments("HS_SERVICES_CMD", "IND $cmdId ${cmdId.name} : ${BluetoothUtils.toHexString(payload, true)}")
            // eventListener must be a Headset or null. The cast throws for any other Tag.
            if (cmdId == CommandId.BatteryLevel) {
                (eventListener as Headset?)?.run {
                    val status = BatteryLevelCommand.parseStatus(payload)
                    val level = BatteryLevelCommand.parseBatteryLevel(payload)
                    val left = BatteryLevelCommand.parseVersionMajor(payload)
                    val right = BatteryLevelCommand.parseVersionMinor(payload)
                    onBatteryLevel(status, level, left, right)
                }
            } else if (listOf(CommandId.SingleTap, CommandId.DoubleTap).contains(cmdId)) {
                (eventListener as Headset?)?.run {
                    // The first byte is mapped back through actionCodes: 0x03 gives NextTrack.
                    // 0x0b has no entry, so that press is dropped. The return leaves handle
                    // itself.
                    val action = actionCodes.getKey(payload[0].toInt()) ?: return
                    onButtonAction(action)
                }
            } else if (cmdId == CommandId.SynchronousData) {
                // With no connected headset, the payload is ignored and any deferred reset
                // callback stays pending.
                val headset = PltDeviceManager.getInstance(context).getConnectedDevice() ?: return
                // The builder is seeded with the current headset, so applySynchronousData overlays
                // the received fields onto its state.
                val builder = Headset.Builder().apply {
                    this.headset = headset
                }
                SynchronousDataCommand.applySynchronousData(payload, builder)
                // Resolves the reset that fail deferred for single-side or right-side headsets.
                pendingResponses[ResetSettingsCommand::class.java]?.onResult(true)
                pendingResponses.remove(ResetSettingsCommand::class.java)
                (eventListener as Headset?)?.apply {
                    update(builder.headset)
                }
            } else if (cmdId == CommandId.ReadDeviceName) {
                val name = ReadDeviceNameCommand.parseDeviceName(payload)
                pendingResponses[ReadDeviceNameCommand::class.java]?.onResult(name)
                pendingResponses.remove(ReadDeviceNameCommand::class.java)
            } else if (cmdId == CommandId.ConnectedDeviceManagement) {
                // The entry is removed before the callback runs. readConnectedDevices's callback
                // registers the next slot query under this same class, and removing the entry
                // afterwards would discard that new registration.
                val result = pendingResponses[DeviceManagementCommand::class.java]
                pendingResponses.remove(DeviceManagementCommand::class.java)
                result?.onResult(DeviceManagementCommand.parse(payload))
            } else if (cmdId == CommandId.ChargeFrequency) {
                // The first byte is sign-extended, so 0xC8 arrives as -56. An empty payload throws
                // ArrayIndexOutOfBoundsException.
                pendingResponses[ChargeFrequencyCommand::class.java]?.onResult(payload[0].toInt())
                pendingResponses.remove(ChargeFrequencyCommand::class.java)
            } else if(cmdId == CommandId.UsageAnalytics) {
                (eventListener as Headset?)?.run {
                    // Three bytes are read: button, press type and voice command. Any value that
                    // does not map drops the whole event.
                    val button = ButtonAction.fromValue(payload[0].toInt()) ?: return
                    val execution = ButtonPressType.fromValue(payload[1].toInt()) ?: return
                    val command = VoiceCommand.fromValue(payload[2].toInt()) ?: return
                    onUsage(button, execution, command)
                }
            } else if(cmdId == CommandId.ConfigurableTouchSensorSetting) {
                (eventListener as Headset?)?.run {
                    // Two bytes, big-endian. The high byte is sign-extended and the low byte is
                    // masked. For example, 0x01 0x2C gives 256 + 44 = 300, and 0x80 0x00 gives
                    // -32768.
                    val value = (payload[0].toInt() shl 8) + (payload[1].toInt() and 0xFF)
                    touchSensorSetting = value
                    update(this)
                }
            }
        }
    }

    /**
     * onDeviceConnected reads this field, so it must be assigned before the first connect
     * broadcast, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var supportedDevices: Array<out DeviceModel>
    /**
     * Set by setListener. packetListener casts it to Headset before it forwards battery, button,
     * usage and settings events.
     */
    private var eventListener: DeviceController.Tag? = null
    /**
     * Non-null while a connection attempt runs. It is cleared on success, on failure and on
     * disconnect.
     */
    private var connectThread: ConnectThread? = null
    /** The headset the link was opened for; another device's disconnect leaves the link open. */
    private var linkAddress: String? = null
    private var listener: PltListener? = null
    /**
     * Null whenever no link exists. ConnectThread creates it, and every command and OTA step uses
     * it.
     */
    private var lorvevelLink: d.c.a.b.d.a? = null
    /**
     * A new instance is created by each accepted startFirmwareUpdate. connect and
     * cancelFirmwareUpdate act on whichever instance was created last.
     */
    private var otaUpdater: Lorvevel153xOTA? = null

    /**
     * Registered under "connMain" by ConnectThread. Of its methods, only the no-argument a() acts.
     */
    private val sppListener: d.c.a.b.d.e.a = object : d.c.a.b.d.e.a {
        // Same teardown as onDeviceDisconnected, but with no address check, no exception guard,
        // and linkAddress left as it is.
        override fun a() {
            lorvevelLink?.b()
            lorvevelLink?.g?.remove("mainTimeout")
            lorvevelLink?.g?.remove("connectTimeout")

            listener?.onConnectionChanged()
            connectThread = null
            lorvevelLink = null
        }

        override fun a(msg: String?) {

        }

        override fun b() {

        }

        override fun c() {

        }
    }

    /**
     * Holds one callback per command class, keyed by the command's runtime class. The Any? type
     * lets the handlers pass Boolean, String, Int, audio modes or devices through a single map.
     */
    private val pendingResponses = ConcurrentHashMap<Class<out HeadsetCommand>, ResultCallback<Any?>>()

    /**
     * Only unregisters the receiver. The link and any OTA session are left as they are.
     */
    override fun stop() {
        context.unregisterReceiver(deviceCallback)
    }

    /**
     * Needs an existing otaUpdater and link; otherwise it does nothing, because the return inside
     * run leaves connect. It marks the final query, builds a fresh OTA manager, registers the SPP
     * listener, an OtaTimeoutHandler and the updater under A_ota, and queries dual FOTA info.
     */
    override fun connect() {
        otaUpdater?.run {
            mLorvevelLink = this@LorvevelDeviceManager.lorvevelLink ?: return
            isPerformingFinalQuery = true
            mOtaMgr = Lorvevel153xMceRaceOtaMgr(mLorvevelLink)
            mLorvevelLink?.f?.put(A_ota, mSppListener)
            mLorvevelLink?.g?.put(A_ota, OtaTimeoutHandler(this))
            mOtaMgr?.mAppLayerListeners?.put(A_ota, this)
            mOtaMgr?.queryDualFotaInfo()
        }
    }

    /**
     * Drops all pending handler work, including a DualFotaQueryTask that has not yet run. It stops
     * the current stage, replaces the queue with the stop stages and then the DSP resume stages,
     * and starts polling. It then removes the OTA entries and clears the static running flag.
     */
    override fun cancelFirmwareUpdate() {
        otaUpdater?.run {
            // Cancel any pending tasks
            handler.removeCallbacksAndMessages(null)
            mOtaMgr?.run {
                // Stop all the stages
                (mCurrentStage as FotaStage?)?.stop()
                mStagesQueue.clear()

                // Queue the stop and DSP resume stages
                val dummyPayload = ByteArray(1)
                dummyPayload[0] = 0xFF.toByte()

                val stage_06_power = FotaStage_06_Stop(this, dummyPayload, 0.toByte())
                val stage_06_charger = FotaStage_06_StopRelay(this, dummyPayload, 0.toByte())
                val stage_09_power = FotaStage_ResumeDsp(this)
                val stage_09_charger = FotaStage_ResumeDspRelay(this)

                mStagesQueue.offer(stage_06_power)
                mStagesQueue.offer(stage_06_charger)
                mStagesQueue.offer(stage_09_power)
                mStagesQueue.offer(stage_09_charger)

                startPollStagetQueue()
            }

            mLorvevelLink?.d(A_ota)
            mLorvevelLink?.g?.remove(A_ota)
            Lorvevel153xOTA.updateRunning = false
        }
    }

    /**
     * Its flag comes back through the ConnectedDeviceManagement branch, which selects
     * ConnectedDeviceQueryCommand when no delete is pending.
     */
    override fun clearConnectedDevices(callback: ResultCallback<Boolean>?) {
        sendCommand(ConnectedDeviceQueryCommand(), callback)
    }

    override fun disconnect(callback: ResultCallback<Boolean>?) {
        sendCommand(DisconnectCommand(), callback)
    }

    /**
     * Walks slots 0, 1, 2 and so on, reusing one callback object. Each device found gets its slot
     * as index. The first null ends the walk with the collected list. For example, with two
     * devices, slots 0 and 1 are added and slot 2 returns null, giving a list of two. If the link
     * drops mid-walk, sendCommand returns silently and callback never fires.
     */
    override fun readConnectedDevices(callback: ResultCallback<List<Headset.ConnectedDevice>>?) {
        val deviceId = AtomicInteger(0)
        val devices = mutableListOf<Headset.ConnectedDevice>()
        sendCommand(DeviceManagementCommand(deviceId.get()), object : ResultCallback<Headset.ConnectedDevice?> {
            override fun onResult(value: Headset.ConnectedDevice?) {
                if (value == null) {
                    callback?.onResult(devices)
                } else {
                    value.index = deviceId.get()
                    devices.add(value)
                    // Query the next slot until no device is returned
                    queryConnectedDevice(deviceId.incrementAndGet(), this)
                }
            }
        })
    }

    override fun setListener(listener: DeviceController.Tag) {
        eventListener = listener
    }

    override fun setStatusListener(tag: PltListener?) {
        listener = tag
    }

    override fun setVpVolume(value: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(VpVolumeCommand(value), callback)
    }

    /**
     * Its reply shares the VpVolume id with setVpVolume; see the choice in packetListener.fail.
     */
    override fun queryVpVolume(callback: ResultCallback<Boolean>?) {
        sendCommand(VpVolumeMuteCommand(), callback)
    }

    /**
     * After the handshake, packetListener sends BatteryLevel indications to the event listener
     * rather than to pendingResponses.
     */
    fun getBatteryLevel(callback: ResultCallback<Int>?) {
        sendCommand(BatteryLevelCommand(), callback)
    }

    /**
     * With no connected headset, the answer is Normal at once and nothing is sent. A null model
     * throws NullPointerException. The reply arrives through the RoleSwitch audio-mode fallback in
     * fail.
     */
    override fun readAudioMode(callback: ResultCallback<Headset.AudioMode>?) {
        val headset = PltDeviceManager.getInstance(context).getConnectedDevice()
        if(headset == null) {
            callback?.onResult(Headset.AudioMode.Normal)
            return
        }
        val command = headset.side.encode(headset.model!!)
        sendCommand(RoleSwitchCommand(command), callback)
    }

    override fun setWideband(enable: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WidebandCommand(enable), callback)
    }

    override fun setDeviceName(name: String, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteDeviceNameCommand(name), callback)
    }

    /**
     * A false flag gives null. Otherwise the value is the first byte of the indication.
     */
    fun getChargeFrequency(callback: ResultCallback<Int>?) {
        sendCommand(ChargeFrequencyCommand(), callback)
    }

    /**
     * A false flag gives null. Otherwise the name parsed from the indication is returned.
     */
    fun getDeviceName(callback: ResultCallback<String>?) {
        sendCommand(ReadDeviceNameCommand(), callback)
    }

    fun getFirmwareVersion(callback: ResultCallback<String>?) {
        sendCommand(FwVersionQuery(), callback)
    }

    fun getTattoo(callback: ResultCallback<Any>?) {
        sendCommand(TattooQuery(), callback)
    }

    override fun setAncOnOff(enable: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(AncOnOffCommand(enable), callback)
    }

    override fun setMuteReminderTimer(value: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(MuteReminderTimerCommand(value), callback)
    }

    override fun setFmhLed(enable: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(FmhLedCommand(enable), callback)
    }

    override fun setTile(enable: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(TileCommand(enable), callback)
    }

    /**
     * For single-side or right-side headsets, the result arrives only after the synchronous data
     * indication.
     */
    override fun resetSettings(callback: ResultCallback<Boolean>?) {
        sendCommand(ResetSettingsCommand(), callback)
    }

    override fun setScoTone(enable: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(ScoToneCommand(enable), callback)
    }

    /**
     * Runs on ConnectThread after the link opens. It builds a Headset from seven handshake
     * replies, then hands over to onHandshakeComplete.
     */
    fun connectToDevice(device: BluetoothDevice) {
        val builder = Headset.Builder().apply {
            setController(this@LorvevelDeviceManager)
            setDevice(device)
            setAddresses(listOf(device.address))
            setModel(Headset.DeviceModel.BbFit3200)
        }

        // Seven equals the number of queries sent below. Each query is counted down once, by its
        // data indication or by a false flag.
        val connectPackets = AtomicInteger(7)

        // The link was torn down while the thread waited, so the handshake is abandoned.
        if (lorvevelLink == null) {
            connectThread = null
            return
        }

        val listener = object : BaseResponseHandler() {
            override fun fail(cmd: Int, value: Boolean) {
                val cmdId = CommandId.fromId(cmd) ?: return
                LogArgumentChecker.checkLogArguments("HS_SERVICES_CMD", "RESP $cmdId ${cmdId.name} : $value")
                // A true acknowledgement is ignored, because the data for these queries arrives
                // through handle. Only a false flag counts as a reply that has no data.
                if (value)
                    return
                if (listOf(
                        CommandId.FwVersion,
                        CommandId.ReadDeviceName,
                        CommandId.Tattoo,
                        CommandId.SynchronousData,
                        CommandId.BatteryLevel,
                        CommandId.ChargeFrequency,
                        CommandId.QueryAgentFotaState
                ).contains(cmdId)) {
                    // The decremented value is tested here, since handle's zero check does not run
                    // on this path.
                    if (connectPackets.decrementAndGet() == 0) {
                        onHandshakeComplete(builder.headset)
                    }
                }
            }

            override fun handle(cmd: Int, payload: ByteArray) {
                val cmdId = CommandId.fromId(cmd) ?: return
                LogArgumentChecker.checkLogArguments("HS_SERVICES_CMD", "IND $cmdId ${cmdId.name} : ${BluetoothUtils.toHexString(payload, true)}")
                when (cmdId) {
                    CommandId.FwVersion -> {
                        FwVersionQuery.parseVersion(payload, builder)
                        connectPackets.decrementAndGet()
                    }
                    CommandId.ReadDeviceName -> {
                        builder.setName(ReadDeviceNameCommand.parseDeviceName(payload))
                        connectPackets.decrementAndGet()
                    }
                    CommandId.Tattoo -> {
                        TattooQuery.parseTattoo(payload, builder)
                        connectPackets.decrementAndGet()
                    }
                    CommandId.SynchronousData -> {
                        SynchronousDataCommand.applySynchronousData(payload, builder)
                        connectPackets.decrementAndGet()
                    }
                    CommandId.BatteryLevel -> {
                        BatteryLevelCommand.applyBatteryLevel(payload, builder)
                        connectPackets.decrementAndGet()
                    }
                    CommandId.ChargeFrequency -> {
                        ChargeFrequencyCommand.applyChargeFrequency(payload, builder)
                        connectPackets.decrementAndGet()
                    }
                    CommandId.QueryAgentFotaState -> {
                        // True only when the parsed state equals Pending.
                        agentFotaPending = FotaStateCommand.FotaState.Pending == FotaStateCommand.parse(payload)
                        connectPackets.decrementAndGet()
                    }
                    else -> {
                    }
                }
                // Checked after every indication, so the last of the seven replies, through either
                // path, completes the handshake.
                if (connectPackets.get() == 0) {
                    onHandshakeComplete(builder.headset)
                }
            }
        }

        // Both entries are registered before any query is sent, so early replies reach this
        // listener. packetListener is not installed yet.
        lorvevelLink?.i?.a?.put("connectPacket", listener)
        lorvevelLink?.g?.put("connectTimeout", listener)
        // Null callbacks: during the handshake, results go only into the builder through the
        // listener above.
        getFirmwareVersion(null)
        getDeviceName(null)
        getTattoo(null)
        sendCommand(SynchronousDataCommand(), null)
        getBatteryLevel(null)
        getChargeFrequency(null)
        sendCommand(FotaStateQuery(), null)
    }

    /**
     * Requests the synchronous data block from the headset
     */
    fun requestSynchronousData() {
        sendCommand(SynchronousDataCommand(), null)
    }

    /**
     * Same as switchRole, including its defaults.
     */
    override fun setMaster(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
        switchRole(side, callback)
    }

    override fun setSingleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
        // An action with no entry in actionCodes sends nothing and never calls callback.
        actionCodes.get(action)?.let {
            sendCommand(SingleTapCommand(it), callback)
        }
    }

    override fun setDoubleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
        actionCodes.get(action)?.let {
            sendCommand(DoubleTapCommand(it), callback)
        }
    }

    override fun setTapActions(
        singleAction: Headset.ButtonAction,
        doubleAction: Headset.ButtonAction,
        callback: ResultCallback<Boolean>?
    ) {
        // Sends nothing and always reports false.
        callback?.onResult(false)
    }

    override fun setTouchSensorSetting(
        value: Int,
        callback: ResultCallback<Boolean>?
    ) {
        sendCommand(TouchSensorSettingCommand(value), callback)
    }

    override fun setOpenMicEnabled(
        enable: Boolean,
        callback: ResultCallback<Boolean>?
    ) {
        sendCommand(OpenMicOnOffCommand(enable), callback)
    }

    override fun setAncTimeout(
        minutes: Int,
        callback: ResultCallback<Boolean>?
    ) {
        sendCommand(AncTimeoutCommand(minutes), callback)
    }

    override fun setEqualizer(setting: Headset.EqPreset, callback: ResultCallback<Boolean>?) {
        // With no connected device, or no model, nothing is sent and callback is never called.
        val device = PltDeviceManager.getInstance(context).getConnectedDevice()
        device?.let {
            it.model?.let {
                val code = setting.encode(it)
                sendCommand(EqCommand(code), callback)
            }
        }
    }

    override fun deleteConnectedDevice(device: Headset.ConnectedDevice, callback: ResultCallback<Boolean>?) {
        sendCommand(ConnectedDeviceManagementCommand(device.index), callback)
    }

    override fun setOpenMicSetting(setting: Headset.PlaybackState, callback: ResultCallback<Boolean>?) {
        sendCommand(OpenMicSettingCommand(setting.value), callback)
    }

    override fun setOpenMicVolume(level: Int, gain: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(OpenMicVolumeCommand(level, gain), callback)
    }

    override fun setDonDoff(
        twoDevices: Boolean,
        skeletalTrackingEnabled: Boolean,
        callback: ResultCallback<Boolean>?
    ) {
        // Sends nothing and always reports false.
        callback?.onResult(false)
    }

    override fun setDonDoffPreference(setting: Headset.ButtonFunction, callback: ResultCallback<Boolean>?) {
        // Sends nothing and always reports false.
        callback?.onResult(false)
    }

    override fun enablePairMode(callback: ResultCallback<Boolean>?) {
        sendCommand(EnablePairModeCommand(), callback)
    }

    /**
     * Returns true only when the package class matches exactly, a link exists and an OTA manager
     * was built. A missing link returns false from inside run. Each call replaces otaUpdater, even
     * when it then fails.
     */
    override fun startFirmwareUpdate(firmwarePackage: FirmwarePackage): Boolean {
        if (firmwarePackage::class.java == firmwareClass) {
            otaUpdater = Lorvevel153xOTA(context)
            otaUpdater?.run {
                mLorvevelLink = this@LorvevelDeviceManager.lorvevelLink ?: return false
                mFirmware = firmwarePackage as FotaUpdater
                if (mOtaMgr == null && mLorvevelLink != null && mFirmware != null) {
                    isPerformingFinalQuery = false;
                    mLorvevelLink!!.f.put(A_ota, mSppListener);
                    mLorvevelLink?.g?.put(
                        A_ota,
                        OtaTimeoutListener(this)
                    );

                    mOtaMgr = Lorvevel153xMceRaceOtaMgr(mLorvevelLink);
                    mOtaMgr?.mAppLayerListeners?.put(A_ota, this);
                    mOtaMgr?.queryDualFotaInfo();
                    // DualFotaQueryTask runs 5000 ms later on the updater's handler, unless
                    // cancelFirmwareUpdate clears the handler first.
                    handler.postDelayed(DualFotaQueryTask(this), 5000L);
                    logOta("OTA started")
                    return true;
                }
                logOta("OTA start failed :mOtaMgr, mAirohalink, mFirmware is null");
            }
        }
        return false
    }

    /**
     * If the versions are equal but agentFotaPending is true, the result is still true.
     */
    override fun isUpdateAvailable(currentVersion: String, newVersion: String): Boolean {
        return VersionChecker.isNewer(currentVersion, newVersion) || agentFotaPending
    }

    override fun setAncSetting(setting: Headset.AncSetting, callback: ResultCallback<Boolean>?) {
        sendCommand(AncSettingCommand(setting.value), callback)
    }

    /**
     * readConnectedDevices uses this to ask for each later slot.
     */
    fun queryConnectedDevice(deviceId: Int, callback: ResultCallback<Headset.ConnectedDevice?>?) {
        sendCommand(DeviceManagementCommand(deviceId), callback)
    }

    /**
     * With no connected device, the model defaults to BbFit3200; a null side defaults to Right.
     * The encoded value depends on both.
     */
    override fun switchRole(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
        val connectedDevice = PltDeviceManager.getInstance(context).getConnectedDevice()
        val model = connectedDevice?.model ?: Headset.DeviceModel.BbFit3200
        val side = side ?: Headset.ButtonSide.Right
        sendCommand(RoleSwitchCommand(side.encode(model)), callback)
    }

    /**
     * Sends only while lorvevelLink?.b is true. Otherwise it returns without registering or calling
     * the callback, so the caller never gets a result. Callbacks are keyed by command class. A
     * second send of the same class before its reply replaces the first callback, which then never
     * fires.
     */
    fun sendCommand(command: HeadsetCommand, callback: ResultCallback<*>?) {
        if (lorvevelLink?.b != true) return
        // The callback is stored before the packet is written, so a fast reply finds it.
        callback?.let {
            @Suppress("UNCHECKED_CAST")
            pendingResponses[command.javaClass] = it as ResultCallback<Any?>
        }
        val packet = d.c.a.b.a.a.a(0x5A.toByte(), command.getCommand().getCommandId(), command.getPayload()).a()
        LogArgumentChecker.checkLogArguments("HS_SERVICES_CMD", "REQ ${BluetoothUtils.toHexString(packet, true)} ${command.javaClass.simpleName}")
        lorvevelLink?.c(packet)
    }

    /**
     * Called once all seven handshake replies are counted. It switches timeout handling and packet
     * routing to packetListener and publishes the headset. The "connectPacket" entry is not
     * removed here.
     */
    private fun onHandshakeComplete(headset: Headset) {
        lorvevelLink?.b()
        // Replace the connection handler with the main packet handler
        lorvevelLink?.g?.remove("connectTimeout")
        // Watch for packets
        lorvevelLink?.i?.a?.put("mainPacket", packetListener)
        // Watch for timeouts
        lorvevelLink?.g?.put("mainTimeout", packetListener)

        listener?.onDeviceChanged(headset)
    }

    companion object {

        /**
         * Shared by all instances and read in both directions. Setters map an action to its code,
         * and packetListener maps a code back to an action. Code 0x0b has no entry.
         */
        val actionCodes = BiMap<Headset.ButtonAction, Int>()
        val languageCodes = BiMap<Headset.Language, Int>()

        /**
         * Key under which OTA listeners and timeout handlers are stored in the link's maps.
         */
        private const val A_ota = "ota"

        // Setup the ButtonAction <-> Protocol Level mapping
        init {
            actionCodes.put(Headset.ButtonAction.None, 0x00)
            actionCodes.put(Headset.ButtonAction.StatusCheck, 0x01)
            actionCodes.put(Headset.ButtonAction.InvokeAssistant, 0x02)
            actionCodes.put(Headset.ButtonAction.NextTrack, 0x03)
            actionCodes.put(Headset.ButtonAction.PrevTrack, 0x04)
            actionCodes.put(Headset.ButtonAction.ToggleMute, 0x05)
            actionCodes.put(Headset.ButtonAction.Timer, 0x06)
            actionCodes.put(Headset.ButtonAction.Stopwatch, 0x07)
            actionCodes.put(Headset.ButtonAction.Spotify, 0x08)
            actionCodes.put(Headset.ButtonAction.LaunchApplication, 0x09)
            actionCodes.put(Headset.ButtonAction.TimeOfDay, 0x0a)
            actionCodes.put(Headset.ButtonAction.InvokeAlexa, 0x0c)
            actionCodes.put(Headset.ButtonAction.CallContact, 0x0d)
            actionCodes.put(Headset.ButtonAction.VolumeUp, 0x0e)
            actionCodes.put(Headset.ButtonAction.VolumeDown, 0x0f)
            actionCodes.put(Headset.ButtonAction.ToggleAnc, 0x10)
            actionCodes.put(Headset.ButtonAction.AppleMusic, 0x11)
            actionCodes.put(Headset.ButtonAction.OpenMic, 0x12)
            actionCodes.put(Headset.ButtonAction.ScrollEq, 0x13)
            actionCodes.put(Headset.ButtonAction.Deezer, 0x14)

            languageCodes.put(Headset.Language.English_US, 1033)
            languageCodes.put(Headset.Language.English_UK, 2057)
            languageCodes.put(Headset.Language.Thai, 1054)
            languageCodes.put(Headset.Language.Swedish, 1053)
            languageCodes.put(Headset.Language.Russian, 1049)
            languageCodes.put(Headset.Language.Norwegian, 1044)
            languageCodes.put(Headset.Language.Mandarin, 2052)
            languageCodes.put(Headset.Language.Spanish, 1034)
            languageCodes.put(Headset.Language.Korean, 1042)
            languageCodes.put(Headset.Language.Japanese, 1041)
            languageCodes.put(Headset.Language.Italian, 1040)
            languageCodes.put(Headset.Language.Indonesian, 1057)
            languageCodes.put(Headset.Language.German, 1031)
            languageCodes.put(Headset.Language.French, 1036)
            languageCodes.put(Headset.Language.Danish, 1030)
            languageCodes.put(Headset.Language.Cantonese, 3076)
            languageCodes.put(Headset.Language.Brazilian_Portugese, 1046)
        }
    }

    /**
     * Opens the link off the broadcast thread, then runs the handshake. It makes at most two
     * connect attempts, one second apart.
     */
    inner class ConnectThread(val btAddress: String) : Thread() {
        /**
         * Set at the start of run and checked by the retry loop.
         */
        var running = false
            private set

        override fun run() {
            running = true

            lorvevelLink = d.c.a.b.d.a(context)
            try {
                lorvevelLink?.f?.put("connMain", sppListener)
                var connectSuccess = lorvevelLink?.c(btAddress) ?: return
                // The pre-decrement allows exactly one retry: --retry gives 1 on the first pass
                // and 0 on the second, so there are two attempts in total.
                var retry = 2

                while (!connectSuccess && --retry > 0 && running) {
                    // Retry after a short pause
                    SystemClock.sleep(1000)
                    // A disconnect during the pause cleared the link, so the thread stops.
                    if (lorvevelLink == null) {
                        connectThread = null
                        return
                    }
                    connectSuccess = lorvevelLink?.c(btAddress) ?: return
                }

                if (connectSuccess) {
                    // connectThread is cleared before the one-second pause. The let skips the
                    // handshake if a disconnect has cleared the link during that pause.
                    connectThread = null
                    // Set up the device
                    SystemClock.sleep(1000)
                    lorvevelLink?.let {
                        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btAddress)
                        connectToDevice(device)
                    }
                } else {
                    // On failure both fields are cleared so that a later broadcast can try again.
                    // linkAddress keeps the failed address.
                    lorvevelLink = null
                    connectThread = null
                }
            } catch (exc: Exception) {
                exc.printStackTrace()
                lorvevelLink = null
                connectThread = null
            }
        }
    }
}
