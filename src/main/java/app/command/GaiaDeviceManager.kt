/*
 * Drives a GAIA headset over a BR/EDR link. It watches Bluetooth connect and disconnect events,
 * opens the link on a background thread, sends setting commands, and routes both their replies and
 * unsolicited notifications back to callers. After ConnectThread creates a Headset.Builder,
 * start() sends 24 reads. The reply handler b(packet) parses each answer into that builder while
 * pendingCount counts down, and at zero onSettingsRead hands the finished Headset to the status
 * listener. Single commands go through sendCommand, which keeps one callback per command class in
 * pendingCallbacks until b(packet) answers it. Button, battery and usage notifications arrive
 * through a(packet), with actionCodes translating button codes in both directions.
 */
package app.command

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.IntentFilter
import app.bluetooth.device.Headset
import app.bluetooth.device.PltDeviceManager
import app.bluetooth.device.PltListener
import app.bluetooth.device.DeviceModel
import app.firmware.update.ResultCallback
import app.firmware.update.DeviceController
import app.firmware.update.FirmwarePackage
import app.device.commands.CommandId
import app.device.commands.DeleteConnectedDeviceCommand
import app.device.commands.DeviceCommand
import app.device.commands.DisconnectCommand
import app.device.commands.EnablePairModeCommand
import app.device.commands.OtaRoleSwitchCommand
import app.device.commands.ReadBatteryCommand
import app.device.commands.ReadBdasCommand
import app.device.commands.ReadChargeFrequencyCommand
import app.device.commands.ReadConnectedDevicesCommand
import app.device.commands.ReadDeviceNameCommand
import app.device.commands.ReadDonDoffCommand
import app.device.commands.ReadDonDoffPreferenceCommand
import app.device.commands.ReadEqCommand
import app.device.commands.ReadFmhLedCommand
import app.device.commands.ReadFwVersionCommand
import app.device.commands.ReadLanguageCommand
import app.device.commands.ReadMasterCommand
import app.device.commands.ReadMuteTimerCommand
import app.device.commands.ReadOpenMicEnabledCommand
import app.device.commands.ReadOpenMicLevelCommand
import app.device.commands.ReadPairModeSupportedCommand
import app.device.commands.ReadPidInfoCommand
import app.device.commands.ReadScoToneCommand
import app.device.commands.ReadTapActionsCommand
import app.device.commands.ReadTattooCommand
import app.device.commands.ReadTileCommand
import app.device.commands.ReadVpVolumeCommand
import app.device.commands.ReadWidebandCommand
import app.device.commands.ResetSettingsCommand
import app.device.commands.StartNotificationsCommand
import app.device.commands.WriteDeviceNameCommand
import app.device.commands.WriteDonDoffCommand
import app.device.commands.WriteDonDoffPreferenceCommand
import app.device.commands.WriteEqCommand
import app.device.commands.WriteFmhLedCommand
import app.device.commands.WriteMasterCommand
import app.device.commands.WriteMuteTimerCommand
import app.device.commands.WriteOpenMicEnabledCommand
import app.device.commands.WriteOpenMicLevelCommand
import app.device.commands.WriteScoToneCommand
import app.device.commands.WriteTapActionsCommand
import app.device.commands.WriteTileCommand
import app.device.commands.WriteVpVolumeCommand
import app.device.commands.WriteWidebandCommand
import d.a.a.a.k1.k.firmware.FirmwareUpdater
import d.a.a.a.k1.k.firmware.OtaController
import d.a.a.a.k1.k.firmware.VersionComparator
import app.headset.input.ButtonAction
import app.headset.input.ButtonPressType
import app.headset.input.VoiceCommand
import app.firmware.listeners.UpdateListenerRegistry
import d.a.a.a.headset.HeadsetReceiver
import app.bluetooth.util.BiMap
import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.LogArgumentChecker
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Device controller for headsets that are driven over GAIA on a BR/EDR link.
 */
class GaiaDeviceManager(val context: Context) : DeviceController, d.k.a.a.b.c.c_2 {
    /**
     * Must be assigned before the first connect event that carries UUIDs, because
     * onDeviceConnected loops over it and a lateinit read before assignment throws.
     */
    lateinit var supportedDevices: Array<DeviceModel>
    /**
     * Null outside a settings read. readAllSettings sets it to 24, and onSettingsRead resets it to
     * null. ReadFwVersion and ReadBattery replies also test it to decide whether they belong to
     * the startup read.
     */
    private var pendingCount: AtomicInteger? = null
    /**
     * Collects the parsed settings. It is created by ConnectThread and dereferenced with !! by
     * every read handler in b(packet).
     */
    private var builder: Headset.Builder? = null
    /**
     * Non-null from the start of a connection attempt until onSettingsRead, a disconnect or a
     * failed attempt clears it. While it is set, onDeviceConnected starts no second thread.
     */
    private var connectThread: ConnectThread? = null
    private var statusListener: PltListener? = null
    /**
     * Receives notifications from a(packet). Each use casts it to Headset, so any other
     * DeviceController.Tag would throw ClassCastException there.
     */
    private var listener: DeviceController.Tag? = null
    /**
     * Non-null from startFirmwareUpdate until cancelFirmwareUpdate. While set, a disconnect keeps
     * connectedDevice, and onSettingsRead may finish the update.
     */
    var firmwareUpdater: OtaController? = null
    var connectedDevice: BluetoothDevice? = null
    /**
     * Gathers one ReadConnectedDevices answer per paired device until the count in the answer is
     * reached, then returns to null.
     */
    private var connectedDeviceList: ArrayList<Headset.ConnectedDevice>? = null

    /**
     * Built with this instance, which implements d.k.a.a.b.c.c_2 and so receives a(packet) and
     * b(packet). sendCommand passes every request through it.
     */
    private val gaiaManager = d.k.a.a.b.c(this, 1)
    /**
     * The same handler instance goes to service.a in init and in ConnectThread, and to service.b
     * in closeConnection.
     */
    private val otaHandler = OtaHandler(this)
    val service: d.k.a.a.e.e_2

    /**
     * Properties initialize in declaration order, so otaHandler must stay declared above this
     * block. lock, pendingCallbacks and deviceReceiver are not yet set while it runs.
     */
    init {
        val gaiaService = d.k.a.a.e.e_2(context)
        // gaiaService.f is built only when still null, from gaiaService.e and the system Bluetooth
        // manager. The next lines write to it and call it, so it must exist first.
        if (gaiaService.f == null) {
            gaiaService.f = d.k.a.a.e.d_2(
                gaiaService.e,
                gaiaService.g.getSystemService("bluetooth") as BluetoothManager
            )
        }
        val provider = gaiaService.f
        // One debug flag from the service is copied into two fields of f. Each copy is followed by
        // a log line stating the new setting, and both logs test the same flag.
        val debug = gaiaService.a_4
        provider.h = debug
        d.k.a.a.c.a.a_4.c(
            "GAIABREDRProvider",
            "Debug logs are now " + (if (debug) "activated" else "deactivated") + "."
        )
        provider.g = debug
        d.k.a.a.c.a.a_4.c(
            "BREDRProvider",
            "Debug logs are now " + (if (!debug) "deactivated" else "activated") + "."
        )
        // Bond-state and pairing-request broadcasts are sent to the service's receiver d_4, which
        // is registered on the service's own context g.
        val filter = IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")
        filter.addAction("android.bluetooth.device.action.PAIRING_REQUEST")
        gaiaService.g.registerReceiver(gaiaService.d_4, filter)
        // ConnectThread repeats this same e() then a(otaHandler) pair before each connection.
        gaiaService.e()
        gaiaService.a(otaHandler)
        // service is a val, so it is assigned exactly once here, after its setup is complete.
        this.service = gaiaService
    }

    private val lock = Any()
    /**
     * One entry per command class, so a second command of the same class sent before the reply
     * replaces the first callback. b(packet) removes each entry once it has delivered the result.
     */
    private val pendingCallbacks: ConcurrentHashMap<Class<out DeviceCommand>, ResultCallback<*>> =
        ConcurrentHashMap()

    /**
     * Connection events for every device arrive here. Only onDeviceConnected takes lock, and
     * onDeviceDisconnected changes the same fields without it.
     */
    val deviceReceiver: HeadsetReceiver = object : HeadsetReceiver() {
        override fun onDeviceConnected(device: BluetoothDevice) {
            synchronized(lock) {
                // When getUuids returns null, the matching step is skipped and uuid stays null, so
                // the event does nothing.
                val uuids = device.uuids
                var uuid: UUID? = null
                if (uuids != null) {
                    var found = false
                    // Every advertised UUID is tested against every supported model with the
                    // manufacturer checked below, and the last match wins. If no UUID matches, the
                    // method returns.
                    for (puuid in uuids) {
                        for (dc in supportedDevices) {
                            if (dc.manufacturer == DeviceModel.Manufacturer.Qualcomm) {
                                if (BluetoothUtils.uuidMatches(UUID.fromString(dc.uuid), puuid.uuid)) {
                                    uuid = puuid.uuid
                                    found = true
                                }
                            }
                        }
                    }
                    if (!found) {
                        // Returning from inside synchronized releases lock.
                        return
                    }
                }
                if (uuid != null) {
                    connectedDevice = device
                    // A connect event that arrives while an attempt or settings read is running
                    // only updates connectedDevice.
                    if (connectThread == null) {
                        connectThread = ConnectThread(device)
                        connectThread?.start()
                    }
                }
            }
        }

        // Called for any device. The link is closed only when the disconnected address matches
        // connectedDevice.
        override fun onDeviceDisconnected(device: BluetoothDevice) {
            if (connectedDevice != null && connectedDevice?.address == device.address) {
                val controller = firmwareUpdater
                // Keep the link open while an update is in state 2
                if (controller == null || controller.attemptCount != 2) {
                    closeConnection()
                }
            }
            // During a firmware update connectedDevice is kept, but the status listener is still
            // told that the connection changed.
            val address = connectedDevice?.address
            if (address != null) {
                if (address == device.address) {
                    if (firmwareUpdater == null) {
                        connectedDevice = null
                    }
                    statusListener?.onConnectionChanged()
                }
            }
            // Cleared on every disconnect, even of another device, so the next connect event can
            // start a fresh ConnectThread.
            connectThread = null
        }
    }

    /**
     * startFirmwareUpdate compares the package's exact class with this one.
     */
    private val firmwareClass = FirmwareUpdater::class.java

    /**
     * Handles unsolicited notifications. The first payload byte selects the kind: 32 is a battery
     * event, 34 is a usage event, and 48 to 79 are button actions. Anything else, or a null or
     * empty payload, is dropped after logging.
     */
    override fun a(packet: d.k.b.a.a.c.a?) {
        if (packet != null) {
            val payload = packet.c
            if (payload != null && payload.size >= 1) {
                val type = payload[0]
                // Each notification is logged in hex before it is dispatched.
                LogArgumentChecker.checkLogArguments("PLT_SERVICES_CMD", "NOTIFY " + BluetoothUtils.toHexString(payload, true))
                // payload[0] is a signed byte. Values above 127 therefore read as negative and
                // take this branch, where they match neither 32 nor 34.
                if (type < 48 || type > 79) {
                    // The four battery values come from the same ReadBatteryCommand parsers that
                    // the ReadBattery reply in b(packet) uses during startup.
                    if (type.toInt() == 32) {
                        val eventListener = listener
                        if (eventListener != null) {
                            (eventListener as Headset).onBatteryLevel(
                                ReadBatteryCommand.parseLevelPercent(payload),
                                ReadBatteryCommand.parsePercentIfLong(payload),
                                ReadBatteryCommand.parseLevelRaw(payload),
                                ReadBatteryCommand.parseRawIfLong(payload)
                            )
                        }
                    } else if (type.toInt() == 34) {
                        // Bytes 1 to 3 are read without a length check, so a usage payload shorter
                        // than four bytes throws ArrayIndexOutOfBoundsException.
                        val eventListener = listener
                        if (eventListener != null) {
                            val source = ButtonAction.fromValue(payload[1].toInt())
                            val kind = ButtonPressType.fromValue(payload[2].toInt())
                            val status = VoiceCommand.fromValue(payload[3].toInt())
                            (eventListener as Headset).onUsage(source, kind, status)
                        }
                    }
                } else {
                    // Nothing is reported when no listener is set.
                    val eventListener = listener
                    if (eventListener != null) {
                        // Some notification codes name an action directly, the rest are offset by 42
                        val code = when (payload[0].toInt()) {
                            // A code listed here is turned into that action's number in
                            // actionCodes, so the getKey lookup below returns the same action. For
                            // example, 48 gives Timer's 6, and getKey(6) returns Timer.
                            54 -> actionCodes.get(Headset.ButtonAction.InvokeAlexa) ?: -1
                            55 -> actionCodes.get(Headset.ButtonAction.CallContact) ?: -1
                            57 -> actionCodes.get(Headset.ButtonAction.ScrollEq) ?: -1
                            64 -> actionCodes.get(Headset.ButtonAction.Deezer) ?: -1
                            48 -> actionCodes.get(Headset.ButtonAction.Timer) ?: -1
                            49 -> actionCodes.get(Headset.ButtonAction.Stopwatch) ?: -1
                            50 -> actionCodes.get(Headset.ButtonAction.Spotify) ?: -1
                            51 -> actionCodes.get(Headset.ButtonAction.LaunchApplication) ?: -1
                            52 -> actionCodes.get(Headset.ButtonAction.TimeOfDay) ?: -1
                            else -> payload[0] - 42
                        }
                        // For an unlisted code, 42 is subtracted first. 56 gives 14 (VolumeUp) and
                        // 58 gives 16 (ToggleAnc). 53 gives 11, which has no entry, so the method
                        // returns without an event.
                        val action = actionCodes.getKey(code) ?: return
                        (eventListener as Headset).onButtonAction(action)
                    }
                }
            }
        }
    }

    /**
     * The current single-press action is kept and only the double-press action changes. Without a
     * connected headset nothing is sent and the callback is never called.
     */
    override fun setDoubleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
        val headset = PltDeviceManager.getInstance(context).getConnectedDevice()
        if (headset != null) {
            setTapActions(headset.primaryAction, action, callback)
        }
    }

    override fun setVpVolume(volume: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteVpVolumeCommand(volume), callback)
    }

    /**
     * This sends the write command with the value 255. Its reply is routed as a WriteVpVolume
     * answer, so the callback receives only the success flag.
     */
    override fun queryVpVolume(callback: ResultCallback<Boolean>?) {
        sendCommand(WriteVpVolumeCommand(255), callback)
    }

    override fun setTile(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteTileCommand(enabled), callback)
    }

    override fun setWideband(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteWidebandCommand(enabled), callback)
    }

    override fun disconnect(callback: ResultCallback<Boolean>?) {
        sendCommand(DisconnectCommand(), callback)
    }

    /**
     * readAllSettings calls this with a null callback, and the reply is then parsed into the
     * builder.
     */
    fun readBattery(callback: ResultCallback<Int>?) {
        sendCommand(ReadBatteryCommand(), callback)
    }

    fun readChargeFrequency(callback: ResultCallback<Int>?) {
        sendCommand(ReadChargeFrequencyCommand(), callback)
    }

    fun readDeviceName(callback: ResultCallback<String>?) {
        sendCommand(ReadDeviceNameCommand(), callback)
    }

    /**
     * Outside the startup read, b(packet) gives the callback the result of
     * ReadFwVersionCommand.parseMode, under the same slot that readAudioMode uses.
     */
    fun readFirmwareVersion(callback: ResultCallback<String>?) {
        sendCommand(ReadFwVersionCommand(), callback)
    }

    fun readTattoo(callback: ResultCallback<Any>?) {
        sendCommand(ReadTattooCommand(), callback)
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when deviceReceiver is not registered on
     * context, so a second call to stop throws.
     */
    override fun stop() {
        closeConnection()
        statusListener?.onConnectionChanged()
        context.unregisterReceiver(deviceReceiver)
    }

    /**
     * In this class a connection starts only from deviceReceiver's onDeviceConnected.
     */
    override fun connect() {
    }

    /**
     * The callback fires once, with the whole list, after the last per-device answer arrives.
     */
    override fun readConnectedDevices(callback: ResultCallback<List<Headset.ConnectedDevice>>?) {
        sendCommand(ReadConnectedDevicesCommand(), callback)
    }

    override fun setFmhLed(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteFmhLedCommand(enabled), callback)
    }

    /**
     * This sends the firmware-version read. With pendingCount null, b(packet) delivers
     * ReadFwVersionCommand.parseMode(payload) to the callback stored under ReadFwVersionCommand. A
     * later readFirmwareVersion call replaces that callback.
     */
    override fun readAudioMode(callback: ResultCallback<Headset.AudioMode>?) {
        sendCommand(ReadFwVersionCommand(), callback)
    }

    override fun resetSettings(callback: ResultCallback<Boolean>?) {
        sendCommand(ResetSettingsCommand(), callback)
    }

    override fun setOpenMicEnabled(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteOpenMicEnabledCommand(enabled), callback)
    }

    override fun setMuteReminderTimer(minutes: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteMuteTimerCommand(minutes), callback)
    }

    /**
     * Queues every settings read; [pendingCount] drops by one per answer and the headset is
     * reported once it reaches zero.
     */
    fun readAllSettings() {
        // 24 equals the number of commands sent below, so adding or removing a read means changing
        // this count. Every reply decrements it, failed reads included, and so does
        // a(primaryLevel, secondaryLevel). Each send also sleeps 30 ms, so this call blocks for at
        // least 24 × 30 = 720 ms.
        pendingCount = AtomicInteger(24)
        try {
            readBattery(null)
            readFirmwareVersion(null)
            readDeviceName(null)
            readTattoo(null)
            sendCommand(ReadPidInfoCommand(), null)
            sendCommand(ReadScoToneCommand(), null)
            sendCommand(ReadLanguageCommand(), null)
            sendCommand(ReadVpVolumeCommand(), null)
            sendCommand(ReadWidebandCommand(), null)
            sendCommand(ReadTapActionsCommand(), null)
            sendCommand(ReadFmhLedCommand(), null)
            sendCommand(StartNotificationsCommand(StartNotificationsCommand.NotificationType.Battery), null)
            sendCommand(StartNotificationsCommand(StartNotificationsCommand.NotificationType.UsageAnalytics), null)
            readChargeFrequency(null)
            sendCommand(ReadDonDoffCommand(), null)
            sendCommand(ReadTileCommand(), null)
            sendCommand(ReadMuteTimerCommand(), null)
            sendCommand(ReadOpenMicLevelCommand(), null)
            sendCommand(ReadOpenMicEnabledCommand(), null)
            sendCommand(ReadDonDoffPreferenceCommand(), null)
            sendCommand(ReadMasterCommand(), null)
            sendCommand(ReadEqCommand(), null)
            sendCommand(ReadBdasCommand(), null)
            sendCommand(ReadPairModeSupportedCommand(), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used by stop and by a disconnect of connectedDevice. It passes the same otaHandler that init
     * and ConnectThread give to service.a.
     */
    fun closeConnection() {
        service.b(otaHandler)
        service.f.c()
    }

    /**
     * Unlike deleteConnectedDevice, this builds the delete command without a device address.
     */
    override fun clearConnectedDevices(callback: ResultCallback<Boolean>?) {
        sendCommand(DeleteConnectedDeviceCommand(), callback)
    }

    /**
     * side is not used. The same role-switch command is sent whatever side is given.
     */
    override fun switchRole(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
        sendCommand(OtaRoleSwitchCommand(), callback)
    }

    /**
     * Stops a running update. It marks the update not running, resets progress and calls
     * f.a(false, 0), which matches the f.a(true, mode) call in startFirmwareUpdate.
     */
    override fun cancelFirmwareUpdate() {
        val controller = firmwareUpdater
        if (controller != null) {
            controller.running = false
            controller.service.a()
            controller.service.f.a(false, 0)
            controller.progress = 0.0
            // Only the standard mode gets the two extra service calls.
            if (controller.mode == OtaController.Mode.standard()) {
                controller.service.b()
                controller.service.f()
            }
        }
        // Cleared even when no update existed. Afterwards a disconnect also clears
        // connectedDevice.
        firmwareUpdater = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(packet: d.k.b.a.a.c.a?) {
        if (packet != null) {
            val commandId = CommandId.fromResponseId(packet.b)
            if (commandId != null) {
                // payload[0] is read without a size check, so an empty reply throws. A status byte
                // of 0 counts as success.
                val payload: ByteArray = packet.c
                val isSuccess = payload[0].toInt() == 0
                LogArgumentChecker.checkLogArguments(
                    "PLT_SERVICES_CMD",
                    "RESP " + commandId.toString() + " " + commandId.name + " : " + isSuccess + " : " +
                            BluetoothUtils.toHexString(payload, true)
                )
                var callbackClass: Class<out DeviceCommand>? = null
                // A failed read goes to the else branch without parsing. A failed write still
                // enters here so that its callback class is chosen.
                if (isSuccess || !commandId.name.startsWith("Read")) {
                    when (commandId) {
                        CommandId.OtaRoleSwitch -> {
                            callbackClass = OtaRoleSwitchCommand::class.java
                        }
                        CommandId.WriteScoTone -> {
                            callbackClass = WriteScoToneCommand::class.java
                        }
                        CommandId.WriteVpVolume -> {
                            callbackClass = WriteVpVolumeCommand::class.java
                        }
                        CommandId.WriteDeviceName -> {
                            callbackClass = WriteDeviceNameCommand::class.java
                        }
                        CommandId.WriteTapActions -> {
                            callbackClass = WriteTapActionsCommand::class.java
                        }
                        CommandId.WriteWideband -> {
                            callbackClass = WriteWidebandCommand::class.java
                        }
                        CommandId.DeleteConnectedDevice -> {
                            callbackClass = DeleteConnectedDeviceCommand::class.java
                        }
                        CommandId.WriteEq -> {
                            callbackClass = WriteEqCommand::class.java
                        }
                        CommandId.WriteFmhLed -> {
                            callbackClass = WriteFmhLedCommand::class.java
                        }
                        CommandId.Disconnect -> {
                            callbackClass = DisconnectCommand::class.java
                        }
                        CommandId.WriteDonDoff -> {
                            callbackClass = WriteDonDoffCommand::class.java
                        }
                        CommandId.WriteOpenMicLevel -> {
                            callbackClass = WriteOpenMicLevelCommand::class.java
                        }
                        CommandId.WriteTile -> {
                            callbackClass = WriteTileCommand::class.java
                        }
                        CommandId.WriteMuteTimer -> {
                            callbackClass = WriteMuteTimerCommand::class.java
                        }
                        CommandId.WriteMaster -> {
                            callbackClass = WriteMasterCommand::class.java
                        }
                        CommandId.WriteDonDoffPreference -> {
                            callbackClass = WriteDonDoffPreferenceCommand::class.java
                        }
                        CommandId.WriteOpenMicEnabled -> {
                            callbackClass = WriteOpenMicEnabledCommand::class.java
                        }
                        CommandId.EnablePairMode -> {
                            callbackClass = EnablePairModeCommand::class.java
                        }
                        CommandId.ResetSettings -> {
                            callbackClass = ResetSettingsCommand::class.java
                        }
                        CommandId.StartNotifications -> {
                            // Both startup notification requests reply with this id. Each reply
                            // only counts down, and no callback is looked up.
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadScoTone -> {
                            // This and every other read handler below require builder to exist.
                            // Otherwise !! throws NullPointerException.
                            ReadScoToneCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadTattoo -> {
                            ReadTattooCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadLanguage -> {
                            ReadLanguageCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadVpVolume -> {
                            ReadVpVolumeCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadFwVersion -> {
                            // pendingCount null means no startup read is running, so the reply
                            // goes to the stored callback. The callback is removed after it fires.
                            if (pendingCount == null) {
                                // A single read outside the startup sequence goes to its callback
                                val callback = pendingCallbacks[ReadFwVersionCommand::class.java] as ResultCallback<Any?>?
                                callback?.onResult(ReadFwVersionCommand.parseMode(payload))
                                pendingCallbacks.remove(ReadFwVersionCommand::class.java)
                            } else {
                                ReadFwVersionCommand.parse(payload, builder!!)
                                pendingCount?.decrementAndGet()
                            }
                        }
                        CommandId.ReadDeviceName -> {
                            ReadDeviceNameCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadTapActions -> {
                            ReadTapActionsCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadBattery -> {
                            // The reply is used only during the startup read. It fills both
                            // battery states and levels, then counts down.
                            if (pendingCount != null) {
                                val headsetBuilder = builder!!
                                headsetBuilder.headset.primaryBatteryState = ReadBatteryCommand.parseLevelRaw(payload)
                                headsetBuilder.setPrimaryBatteryLevel(ReadBatteryCommand.parseLevelPercent(payload))
                                headsetBuilder.headset.secondaryBatteryState = ReadBatteryCommand.parseRawIfLong(payload)
                                headsetBuilder.setSecondaryBatteryLevel(ReadBatteryCommand.parsePercentIfLong(payload))
                                pendingCount?.decrementAndGet()
                            }
                        }
                        CommandId.ReadWideband -> {
                            ReadWidebandCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadConnectedDevices -> {
                            // One answer arrives per paired device; the list is delivered when complete
                            val response = ReadConnectedDevicesCommand.parse(payload)
                            val device = Headset.ConnectedDevice()
                            // index is taken from curNumPaired in each answer.
                            device.index = response.curNumPaired
                            device.connected = response.connected
                            device.name = response.name
                            device.bda = response.bda
                            if (connectedDeviceList == null) {
                                connectedDeviceList = ArrayList()
                            }
                            connectedDeviceList?.add(device)
                            // With totalNumPaired 3, the third answer delivers the three-item
                            // list, resets the list and removes the callback. A failed answer goes
                            // to the else branch, so it is neither added nor counted here.
                            if (connectedDeviceList!!.size == response.totalNumPaired) {
                                val callback = pendingCallbacks[ReadConnectedDevicesCommand::class.java] as ResultCallback<Any?>?
                                callback?.onResult(connectedDeviceList!!)
                                connectedDeviceList = null
                                pendingCallbacks.remove(ReadConnectedDevicesCommand::class.java)
                            }
                        }
                        CommandId.ReadEq -> {
                            ReadEqCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadPidInfo -> {
                            ReadPidInfoCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadChargeFrequency -> {
                            ReadChargeFrequencyCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadFmhLed -> {
                            ReadFmhLedCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadBdas -> {
                            ReadBdasCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadDonDoff -> {
                            ReadDonDoffCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadOpenMicLevel -> {
                            ReadOpenMicLevelCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadTile -> {
                            ReadTileCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadMuteTimer -> {
                            ReadMuteTimerCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadMaster -> {
                            ReadMasterCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadDonDoffPreference -> {
                            ReadDonDoffPreferenceCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadOpenMicEnabled -> {
                            ReadOpenMicEnabledCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        CommandId.ReadEnablePairModeSupported -> {
                            ReadPairModeSupportedCommand.parse(payload, builder!!)
                            pendingCount?.decrementAndGet()
                        }
                        else -> {
                        }
                    }
                } else {
                    // A failed read is not parsed. The startup count still drops, so one failed
                    // read does not hold back the headset.
                    pendingCount?.decrementAndGet()
                }
                // Commands other than reads set callbackClass, failed ones too. Their callback receives the status
                // and is removed, so it fires once.
                if (callbackClass != null) {
                    val callback = pendingCallbacks[callbackClass] as ResultCallback<Any?>?
                    callback?.onResult(isSuccess)
                    pendingCallbacks.remove(callbackClass)
                }
                // The test is for exactly zero, and onSettingsRead resets pendingCount to null, so
                // the headset is reported once per startup read.
                val counter = pendingCount
                if (counter != null && counter.get() == 0) {
                    val headset = builder?.headset
                    if (headset != null) {
                        onSettingsRead(headset)
                    }
                }
            }
        }
    }

    /**
     * Settings this controller does not support. These methods and the empty overrides below send
     * nothing and never call their callbacks.
     */
    override fun setAncSetting(setting: Headset.AncSetting, callback: ResultCallback<Boolean>?) {
    }

    override fun setOpenMicSetting(setting: Headset.PlaybackState, callback: ResultCallback<Boolean>?) {
    }

    /**
     * startFirmwareUpdate accepts only packages of exactly this class.
     */
    override fun getFirmwareClass(): Class<FirmwareUpdater> {
        return firmwareClass
    }

    override fun setStatusListener(listener: PltListener?) {
        statusListener = listener
    }

    override fun setListener(listener: DeviceController.Tag) {
        this.listener = listener
    }

    /**
     * Sends three action codes, and any action without a code is sent as 0. For example, single
     * VolumeUp (14) with double NextTrack (3) sends 14, 3 and 15, because VolumeUp brings
     * VolumeDown as the third code. Any other single action sends 0 as the third code.
     */
    override fun setTapActions(
        singleAction: Headset.ButtonAction,
        doubleAction: Headset.ButtonAction,
        callback: ResultCallback<Boolean>?
    ) {
        sendCommand(
            WriteTapActionsCommand(
                actionCodes.get(singleAction) ?: 0,
                actionCodes.get(doubleAction) ?: 0,
                actionCodes.get(
                    if (singleAction == Headset.ButtonAction.VolumeUp) Headset.ButtonAction.VolumeDown
                    else Headset.ButtonAction.None
                ) ?: 0
            ),
            callback
        )
    }

    /**
     * Keeps the headset's current secondary action. Without a connected headset nothing is sent
     * and the callback is never called.
     */
    override fun setSingleAction(action: Headset.ButtonAction, callback: ResultCallback<Boolean>?) {
        val headset = PltDeviceManager.getInstance(context).getConnectedDevice()
        if (headset != null) {
            setTapActions(action, headset.secondaryAction, callback)
        }
    }

    /**
     * Nothing is sent when no headset is connected or side is null. headset.model!! throws when
     * the model is unset.
     */
    override fun setMaster(side: Headset.ButtonSide?, callback: ResultCallback<Boolean>?) {
        val headset = PltDeviceManager.getInstance(context).getConnectedDevice()
        if (headset != null && side != null) {
            val master = side.encode(headset.model!!)
            sendCommand(WriteMasterCommand(master), callback)
            return
        }
    }

    override fun setDeviceName(name: String, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteDeviceNameCommand(name), callback)
    }

    override fun setScoTone(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteScoToneCommand(enabled), callback)
    }

    /**
     * The preset is encoded for the connected model. Without a headset the callback is never
     * called.
     */
    override fun setEqualizer(setting: Headset.EqPreset, callback: ResultCallback<Boolean>?) {
        val headset = PltDeviceManager.getInstance(context).getConnectedDevice()
        if (headset != null) {
            val eq = setting.encode(headset.model!!)
            sendCommand(WriteEqCommand(eq), callback)
            return
        }
    }

    /**
     * The paired device is identified by its bda.
     */
    override fun deleteConnectedDevice(device: Headset.ConnectedDevice, callback: ResultCallback<Boolean>?) {
        sendCommand(DeleteConnectedDeviceCommand(device.bda), callback)
    }

    override fun setOpenMicVolume(primaryLevel: Int, secondaryLevel: Int, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteOpenMicLevelCommand(primaryLevel, secondaryLevel), callback)
    }

    override fun setDonDoff(donEnabled: Boolean, doffEnabled: Boolean, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteDonDoffCommand(donEnabled, doffEnabled), callback)
    }

    override fun setDonDoffPreference(setting: Headset.ButtonFunction, callback: ResultCallback<Boolean>?) {
        sendCommand(WriteDonDoffPreferenceCommand(setting), callback)
    }

    override fun enablePairMode(callback: ResultCallback<Boolean>?) {
        sendCommand(EnablePairModeCommand(), callback)
    }

    /**
     * Creates an OtaController that shares this class's service and sets its mode. It then hands
     * the package to the controller and the package's local file to the upgrade step. Returns
     * false only when the package class is wrong.
     */
    override fun startFirmwareUpdate(firmwarePackage: FirmwarePackage): Boolean {
        var started = false
        // Exact class equality is required, so a subclass of FirmwareUpdater is rejected.
        if (firmwarePackage.javaClass == getFirmwareClass()) {
            firmwareUpdater = OtaController(context)
            firmwareUpdater?.service = service
            val controller = firmwareUpdater
            if (controller != null) {
                val headset = PltDeviceManager.getInstance(context).getConnectedDevice()
                // One named model gets its own mode, and every other model, or no headset, gets
                // the standard mode.
                controller.mode = when (headset?.model) {
                    Headset.DeviceModel.BbFit2100 -> OtaController.Mode.bbFit2100()
                    else -> OtaController.Mode.standard()
                }
            }
            firmwareUpdater?.firmwareUpdater = firmwarePackage as FirmwareUpdater
            val updater = firmwareUpdater
            if (updater != null) {
                updater.running = false
                updater.progress = 0.0
                val filesDir = updater.appContext.filesDir
                // The path is the files directory string followed directly by localFileName. No
                // separator is inserted, and a null name appends the text "null".
                val file = File(filesDir.path + updater.firmwareUpdater?.localFileName)
                // Paired with the f.a(false, 0) call in cancelFirmwareUpdate and in
                // onSettingsRead.
                updater.service.f.a(true, updater.mode)
                val upgradeManager = updater.service.f.l
                if (upgradeManager != null) {
                    upgradeManager.a(file)
                } else {
                    d.k.a.a.c.a.a_4.b("GAIABREDRProvider", "Upgrade has not been enabled.")
                }
                // started becomes true even when only the "Upgrade has not been enabled." log line
                // was written.
                started = true
            }
        }
        return started
    }

    override fun isUpdateAvailable(currentVersion: String, newVersion: String): Boolean {
        return VersionComparator.isNewer(currentVersion, newVersion)
    }

    /**
     * Called from any thread. It pauses, stores the callback under the command's class, logs a
     * rebuilt frame, and then passes on the packet built from the request id and payload.
     */
    fun sendCommand(command: DeviceCommand, callback: ResultCallback<*>?) {
        val packet = gaiaManager.a(command.getCommandId().getRequestId(), command.getPayload())
        try {
            // Each command blocks its caller for 30 ms. An interruption only ends the pause early.
            Thread.sleep(30L)
        } catch (e: Exception) {
        }
        if (callback != null) {
            // A null callback leaves any callback already stored for this class in place.
            pendingCallbacks[command.javaClass] = callback
        }
        // The GAIA frame is rebuilt here only for the request log
        val frame = byteArrayOf(
            255.toByte(),
            1,
            0,
            command.getPayload().size.toByte(),
            0,
            10,
            (command.getCommandId().getRequestId() shr 8 and 0xff).toByte(),
            (0xff and command.getCommandId().getRequestId()).toByte(),
            *command.getPayload()
        )
        LogArgumentChecker.checkLogArguments(
            "PLT_SERVICES_CMD",
            "REQ " + BluetoothUtils.toHexString(frame, true) + ' ' + command.javaClass.simpleName
        )
        gaiaManager.a(packet)
    }

    /**
     * Battery levels that arrive through this interface go into the builder and also count down
     * the startup read. Unlike b(packet), it reports the headset when this decrement itself
     * reaches zero.
     */
    override fun a(primaryLevel: Int, secondaryLevel: Int) {
        builder?.setPrimaryBatteryLevel(primaryLevel)
        builder?.setSecondaryBatteryLevel(secondaryLevel)
        val counter = pendingCount
        if (counter != null && counter.decrementAndGet() == 0) {
            val headset = builder?.headset
            if (headset != null) {
                onSettingsRead(headset)
            }
        }
    }

    /**
     * Ends a settings read. It fixes a VolumeUp-without-VolumeDown tap setup, frees connectThread,
     * reports the headset, and finishes a firmware update that is still running.
     */
    fun onSettingsRead(headset: Headset) {
        // Reset first, so later replies take the non-startup paths and cannot report the headset
        // again.
        pendingCount = null
        val model = headset.model!!
        // Only for models that support VolumeUp. When VolumeUp is the primary action but
        // VolumeDown is not the secondary one, the pair is rewritten to VolumeUp and VolumeDown.
        if (model.supportedActions().contains(Headset.ButtonAction.VolumeUp) &&
            headset.primaryAction == Headset.ButtonAction.VolumeUp &&
            headset.secondaryAction != Headset.ButtonAction.VolumeDown
        ) {
            headset.setTapActions(Headset.ButtonAction.VolumeUp, Headset.ButtonAction.VolumeDown, null)
        }
        // From here on, a new connect event may start another ConnectThread.
        connectThread = null
        statusListener?.onDeviceChanged(headset)
        val controller = firmwareUpdater
        // A settings read that completes while an update is marked running closes the update and
        // notifies UpdateListenerRegistry.
        if (controller != null && controller.running) {
            controller.service.f.a(false, 0)
            UpdateListenerRegistry.notifyStarted()
            controller.running = false
            controller.logMessage("OTA finished")
        }
    }

    override fun a(value: Int) {
    }

    override fun a(first: Int, second: Int, third: Int) {
    }

    override fun setAncTimeout(level: Int, callback: ResultCallback<Boolean>?) {
    }

    override fun a(enabled: Boolean) {
    }

    override fun b(value: Int) {
    }

    override fun setTouchSensorSetting(level: Int, callback: ResultCallback<Boolean>?) {
    }

    override fun b(enabled: Boolean) {
    }

    override fun setAncOnOff(enabled: Boolean, callback: ResultCallback<Boolean>?) {
    }

    /**
     * The link is up: read the headset's settings, which reports it once all are answered.
     */
    override fun start() {
        readAllSettings()
    }

    /**
     * Runs one connection attempt off the caller's thread. Every exit path other than a successful
     * connect call, or an already connected link, clears connectThread.
     */
    inner class ConnectThread(val device: BluetoothDevice) : Thread() {
        @SuppressLint("WrongConstant")
        override fun run() {
            try {
                val current = service.c()
                var connectionState = 0
                // Addresses are compared without regard to case.
                val sameDevice = current != null && current.address.equals(device.address, ignoreCase = true)
                service.e()
                service.a(otaHandler)
                if (sameDevice) {
                    // Only state 2 is acted on. In that state builder is not rebuilt, so the
                    // settings are read into the builder that already exists.
                    when (service.f.d()) {
                        1 -> connectionState = 1
                        2 -> connectionState = 2
                        3 -> connectionState = 3
                    }
                    // Already connected: only the settings have to be read again
                    if (connectionState == 2) {
                        readAllSettings()
                        return
                    }
                }
                // The builder always starts with this one fixed model. onSettingsRead later
                // dereferences model with !!.
                val headsetBuilder = Headset.Builder()
                headsetBuilder.setController(this@GaiaDeviceManager)
                headsetBuilder.setDevice(device)
                headsetBuilder.setModel(Headset.DeviceModel.BbFit2100)
                builder = headsetBuilder
                // A false result clears connectThread, so the next connect event can retry. On
                // true the thread reference stays set until onSettingsRead or a disconnect clears
                // it.
                if (!service.a(device.address)) {
                    connectThread = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception is printed, and connectThread is freed as on a failed connect.
                connectThread = null
            }
        }
    }

    companion object {
        /**
         * Two-way map between button actions and their numeric codes. setTapActions uses get, and
         * a(packet) uses get and getKey. Code 11 has no entry, so a notification that resolves to
         * 11 is dropped.
         */
        val actionCodes: BiMap<Headset.ButtonAction, Int>
        /**
         * Two-way map between headset languages and their numeric codes.
         */
        val languageCodes: BiMap<Headset.Language, Int>

        init {
            val actions = BiMap<Headset.ButtonAction, Int>()
            actions.put(Headset.ButtonAction.None, 0)
            actions.put(Headset.ButtonAction.StatusCheck, 1)
            actions.put(Headset.ButtonAction.InvokeAssistant, 2)
            actions.put(Headset.ButtonAction.NextTrack, 3)
            actions.put(Headset.ButtonAction.PrevTrack, 4)
            actions.put(Headset.ButtonAction.ToggleMute, 5)
            actions.put(Headset.ButtonAction.Timer, 6)
            actions.put(Headset.ButtonAction.Stopwatch, 7)
            actions.put(Headset.ButtonAction.Spotify, 8)
            actions.put(Headset.ButtonAction.LaunchApplication, 9)
            actions.put(Headset.ButtonAction.TimeOfDay, 10)
            actions.put(Headset.ButtonAction.InvokeAlexa, 12)
            actions.put(Headset.ButtonAction.CallContact, 13)
            actions.put(Headset.ButtonAction.VolumeUp, 14)
            actions.put(Headset.ButtonAction.VolumeDown, 15)
            actions.put(Headset.ButtonAction.ToggleAnc, 16)
            actions.put(Headset.ButtonAction.AppleMusic, 17)
            actions.put(Headset.ButtonAction.OpenMic, 18)
            actions.put(Headset.ButtonAction.ScrollEq, 19)
            actions.put(Headset.ButtonAction.Deezer, 20)
            actionCodes = actions

            val languages = BiMap<Headset.Language, Int>()
            languages.put(Headset.Language.English_US, 1033)
            languages.put(Headset.Language.English_UK, 2057)
            languages.put(Headset.Language.Thai, 1054)
            languages.put(Headset.Language.Swedish, 1053)
            languages.put(Headset.Language.Russian, 1049)
            languages.put(Headset.Language.Norwegian, 1044)
            languages.put(Headset.Language.Mandarin, 2052)
            languages.put(Headset.Language.Spanish, 1034)
            languages.put(Headset.Language.Korean, 1042)
            languages.put(Headset.Language.Japanese, 1041)
            languages.put(Headset.Language.Italian, 1040)
            languages.put(Headset.Language.Indonesian, 1057)
            languages.put(Headset.Language.German, 1031)
            languages.put(Headset.Language.French, 1036)
            languages.put(Headset.Language.Danish, 1030)
            languages.put(Headset.Language.Cantonese, 3076)
            languages.put(Headset.Language.Brazilian_Portugese, 1046)
            languageCodes = languages
        }
    }
}
