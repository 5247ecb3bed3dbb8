package app.bluetooth.device

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import app.bluetooth.util.BiMap
import app.bluetooth.util.FeatureLists
import app.command.GaiaDeviceManager
import d.a.a.a.k1.bluetooth.BluetoothSdkManager
import app.firmware.update.DeviceController
import app.command.role.OtaUpdate
import app.command.role.ReconnectUpdate
import app.device.settings.update.DualFirmwareUpdater
import app.device.settings.update.FirmwareUpdateSession
import app.firmware.listeners.UpdateListenerRegistry
import app.firmware.update.FirmwarePackage
import app.firmware.update.FirmwareUpdater
import app.update.firmware.FirmwareUpdate
import app.firmware.update.ResultCallback
import app.firmware.update.VersionComparer
import app.headset.input.ButtonPressType
import app.headset.input.VoiceCommand
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A connected headset: the settings its controller read from it, and the requests the app sends
 * to it. Each request goes to the controller, and its result comes back on the main thread.
 */
class Headset : DeviceController.Tag, PltListener {
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var controller: DeviceController? = null
    @JvmField var bluetoothDevice: BluetoothDevice? = null
    /** The headset's Bluetooth addresses, one per side that reported it. */
    @JvmField var addresses: MutableList<String> = ArrayList()
    @JvmField var model: DeviceModel? = null
    @JvmField var name: String? = null
    /** The colour code the headset advertised when it was found (a character: '0' black, '1' the second colour). */
    @JvmField var colorCode = 0
    @JvmField var firmwareVersion: String? = null
    @JvmField var serial: String? = null
    @JvmField var buildNumber: String? = null
    @JvmField var tattoo: String? = null
    @JvmField var tattoos: MutableList<String> = ArrayList()
    @JvmField var hardware: String? = null
    @JvmField var hardwareVersion: Byte = 0
    @JvmField var infoByte: Byte = 0
    @JvmField var language: Language? = null
    @JvmField var eqPreset: EqPreset? = null
    @JvmField var eqGain: Byte = 0
    /** The side this headset's link is on, and the primary and secondary button sides. */
    @JvmField var side: ButtonSide = ButtonSide.Left
    @JvmField var primaryButtonSide: ButtonSide? = null
    @JvmField var secondaryButtonSide: ButtonSide? = null
    @JvmField var isPrimary = false
    @JvmField var primaryLeft = false
    /** Single and double tap actions. */
    @JvmField var primaryAction: ButtonAction = ButtonAction.None
    @JvmField var secondaryAction: ButtonAction = ButtonAction.None
    @JvmField var batteryLevel = 0
    @JvmField var secondaryBatteryLevel = 0
    /** The listen times the v1 and v2 battery replies give: primaryBatteryState and secondaryBatteryState. */
    var batteryLevelLeft: Int get() = primaryBatteryState; set(value) { primaryBatteryState = value }
    var batteryLevelRight: Int get() = secondaryBatteryState; set(value) { secondaryBatteryState = value }
    @JvmField var primaryBatteryState = 0
    @JvmField var secondaryBatteryState = 0
    @JvmField var isCharging = false
    @JvmField var chargeFrequency = 0
    @JvmField var vpVolume = 0
    @JvmField var voicePrompts = false
    @JvmField var voiceVolume: Byte = 0
    @JvmField var micEnabled = false
    @JvmField var ledMode: Byte = 0
    @JvmField var ancEnabled = false
    @JvmField var ancSetting: AncSetting? = null
    @JvmField var ancLevel: Byte = 0
    @JvmField var pairingEnabled = false
    @JvmField var autoAnswer = false
    @JvmField var soundsEnabled = false
    @JvmField var notificationsEnabled = false
    @JvmField var fastPairing = false
    @JvmField var wearDetect = false
    @JvmField var sideTone = false
    @JvmField var wideband = false
    @JvmField var scoToneEnabled = false
    @JvmField var fmhLedEnabled = false
    @JvmField var sensorLevel: Byte = 0
    @JvmField var sensorSettingOne: SensorSetting? = null
    @JvmField var sensorSettingTwo: SensorSetting? = null
    @JvmField var singleTapLeft: SensorSetting? = null
    @JvmField var singleTapRight: SensorSetting? = null
    @JvmField var sensorThreshold = 0
    @JvmField var touchThreshold: Byte = 0
    @JvmField var touchMode: Byte = 0
    @JvmField var touchSensorSetting = 0
    @JvmField var touchTimeout = 0
    /** What open mic does to playback; the v1/v2 snapshots read it, a GAIA headset reports none: Pause (0) until read. */
    @JvmField var playbackState: PlaybackState? = PlaybackState.Pause
    @JvmField var openMic = false
    /** The open mic state as the v1 snapshot names it: the one the screen reads. */
    var openMicOn: Boolean
        get() = openMicEnabled
        set(value) { openMicEnabled = value }
    @JvmField var openMicEnabled = false
    @JvmField var openMicLevelFirst: Byte = 0
    @JvmField var openMicLevelSecond: Byte = 0
    @JvmField var muteTimer = 0
    @JvmField var muteTimerLeft: Byte = 0
    @JvmField var muteTimerRight: Byte = 0
    @JvmField var chargeInfoFirst: Byte = 0
    @JvmField var chargeInfoSecond: Byte = 0
    @JvmField var tileEnabled = false
    /** The ANC auto-off timeout last written. */
    @JvmField var ancTimeout = 0
    /** The Tile state as the snapshots name it: the one the screen reads. */
    var tileOn: Boolean
        get() = tileEnabled
        set(value) { tileEnabled = value }
    @JvmField var tileAvailable = false
    @JvmField var pairModeSupported = false
    /** Don/doff sensors: muting the mic, and transferring the call. */
    @JvmField var sensorMuteCall = false
    @JvmField var sensorTransferCall = false
    @JvmField var smartSensorSetting: ButtonFunction? = null
    @JvmField var needsSave = false
    @JvmField var needsUpdate = false
    @JvmField var results: List<*>? = null
    @JvmField var items: MutableList<Any> = ArrayList()
    @JvmField val listeners = CopyOnWriteArrayList<HeadsetListener>()
    /** The firmware updater following this headset through an update; the update engines report to it. */
    var deviceListener: DeviceListener? = null
        set(value) {
            field?.let { UpdateListenerRegistry.removeListener(it) }
            field = value
            value?.let { if (it !in UpdateListenerRegistry.listeners) UpdateListenerRegistry.addListener(it) }
        }

    fun addListener(listener: HeadsetListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: HeadsetListener) {
        listeners.remove(listener)
    }

    /** Below the 50 % of battery an update needs. */
    fun isLowBattery(): Boolean = batteryLevel < 50
    // An update runs on it (the updater is its device listener), so it restarts
    fun isRebooting(): Boolean = deviceListener != null

    fun hasSingleSide(): Boolean = model?.isDualSided() != true

    fun getSupportedActions(): List<ButtonAction> = model?.supportedActions() ?: emptyList()

    /** A headset is connected while a controller drives its link. */
    fun isConnected(): Boolean = controller != null
    /** The headset has reported a battery level. */
    fun hasBatteryInfo(): Boolean = batteryLevel > 0

    /** True-wireless: two earbuds, each with its own link; the partner is connected once both reported an address. */
    fun isTrueWireless(): Boolean = model?.isDualSided() == true
    fun isPartnerConnected(): Boolean = addresses.size > 1
    /** On a true-wireless headset a role switch moves the link to the other earbud, which then reconnects. */
    fun isRoleSwitching(): Boolean = isTrueWireless()
    fun supportsButtonAssign(): Boolean = model?.supportsRoleSwitch() == true
    fun supportsConnections(): Boolean = model?.isSupported() == true
    fun supportsAppsTile(): Boolean = model?.isSupported() == true
    /** The headset reported a Tile tracker. */
    fun isTileSupported(): Boolean = tileAvailable

    /** Takes the settings of a freshly read copy of this headset and tells the listeners. */
    fun update(other: Headset) {
        if (other !== this) {
            for (field in Headset::class.java.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers) || field.name == "handler" ||
                    field.name == "listeners" || field.name == "controller" || field.name == "deviceListener") continue
                field.isAccessible = true
                field.set(this, field.get(other))
            }
        }
        for (listener in listeners) handler.post { listener.onStateChanged() }
    }

    override fun onDeviceChanged(device: Headset) {
        update(device)
    }

    override fun onConnectionChanged() {
        for (listener in listeners) handler.post { listener.onStateChanged() }
    }

    fun onBatteryLevel(primaryLevel: Int, secondaryLevel: Int, primaryState: Int, secondaryState: Int) {
        batteryLevel = primaryLevel
        secondaryBatteryLevel = secondaryLevel
        primaryBatteryState = primaryState
        secondaryBatteryState = secondaryState
        for (listener in listeners) handler.post { listener.onStateChanged() }
    }

    fun onButtonAction(action: ButtonAction) {
        for (listener in listeners) handler.post { listener.onButtonAction(action) }
    }

    fun onUsage(button: app.headset.input.ButtonAction, type: ButtonPressType, command: VoiceCommand) {
        for (listener in listeners) handler.post { listener.onButtonEvent(button, type, command) }
    }

    fun setAnc(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        controller?.setAncOnOff(enabled, object : ResultCallback<Boolean> {
            override fun onResult(value: Boolean) {
                if (value) ancEnabled = enabled
                handler.post { callback?.onResult(value) }
            }
        })
    }

    fun setAncSetting(setting: AncSetting, callback: ResultCallback<Boolean>?) {
        controller?.setAncSetting(setting, NotifyOwnerA(this, setting, callback))
    }

    fun setEqPreset(preset: EqPreset, callback: ResultCallback<Boolean>?) {
        controller?.setEqualizer(preset, NotifyOwnerB(this, preset, callback))
    }

    fun setTileEnabled(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        controller?.setTile(enabled, ConnectionStateCallback(this, enabled, callback))
    }

    fun setMuteReminder(minutes: Int, callback: ResultCallback<Boolean>?) {
        controller?.setMuteReminderTimer(minutes, NotifyOwnerC(this, minutes, callback))
    }

    fun setTouchSensors(timeout: Int, callback: ResultCallback<Boolean>) {
        controller?.setTouchSensorSetting(timeout, NotifyOwnerD(this, timeout, callback))
    }

    fun setTone(enabled: Boolean, callback: ResultCallback<Boolean>?) {
        controller?.setFmhLed(enabled, ForwardResultCallback(this, enabled, callback))
    }

    fun setTapActions(single: ButtonAction, double: ButtonAction, callback: ResultCallback<Boolean>?) {
        controller?.setTapActions(single, double, object : ResultCallback<Boolean> {
            override fun onResult(value: Boolean) {
                if (value) {
                    primaryAction = single
                    secondaryAction = double
                }
                handler.post { callback?.onResult(value) }
            }
        })
    }

    fun setSingleTap(action: ButtonAction, callback: ResultCallback<Boolean>?) {
        controller?.setSingleAction(action, object : ResultCallback<Boolean> {
            override fun onResult(value: Boolean) {
                if (value) primaryAction = action
                handler.post { callback?.onResult(value) }
            }
        })
    }

    fun setDoubleTap(action: ButtonAction, callback: ResultCallback<Boolean>?) {
        controller?.setDoubleAction(action, object : ResultCallback<Boolean> {
            override fun onResult(value: Boolean) {
                if (value) secondaryAction = action
                handler.post { callback?.onResult(value) }
            }
        })
    }

    fun setOpenMicLevel(first: Int, second: Int, callback: ResultCallback<Boolean>?) {
        controller?.setOpenMicVolume(first, second, object : ResultCallback<Boolean> {
            override fun onResult(value: Boolean) {
                if (value) {
                    openMicLevelFirst = first.toByte()
                    openMicLevelSecond = second.toByte()
                }
                handler.post { callback?.onResult(value) }
            }
        })
    }

    fun resetSettings(callback: ResultCallback<Boolean>) {
        controller?.resetSettings(BoolCallback(this, callback))
    }

    /** After a reset: forgets the phones the headset knew. */
    fun finishReset(callback: ResultCallback<Boolean>) {
        controller?.clearConnectedDevices(BoolForwardCallback(this, callback))
    }

    fun disconnect(callback: ResultCallback<Boolean>) {
        controller?.disconnect(BoolForwardCallback(this, callback))
    }

    fun switchRole(side: ButtonSide, callback: ResultCallback<Boolean>?) {
        controller?.switchRole(side, ConnectCallback(this, side, callback))
    }

    fun observeAudioMode(callback: ResultCallback<AudioMode>?) {
        val controller = controller
        if (controller == null) handler.post(NotifyNormalModeRunnable(callback))
        else controller.readAudioMode(object : ResultCallback<AudioMode> {
            override fun onResult(value: AudioMode) {
                handler.post { callback?.onResult(value) }
            }
        })
    }

    fun startFirmwareUpdate(firmware: FirmwarePackage): Boolean = controller?.startFirmwareUpdate(firmware) ?: false

    /** The update is over: its updater stops following this headset. */
    fun finishUpdate() {
        deviceListener = null
    }

    /** Follows a headset through a firmware update: its progress, and its link going and coming back. */
    interface DeviceListener {
        fun onStarted()
        fun onProgress(progress: Int)
        fun onConnectionChanged()
        fun onDeviceConnected(headset: Headset)
    }

    /** Receives the headset's button and state events, on the main thread. */
    interface HeadsetListener {
        fun onStateChanged()
        fun onButtonAction(action: ButtonAction)
        fun onButtonEvent(button: app.headset.input.ButtonAction, type: ButtonPressType, command: VoiceCommand)
    }

    /**
     * The products. Their order is fixed: code switches over it by ordinal. The product id is the
     * two bytes the headset reports for itself (and advertises when it is not bonded).
     */
    enum class DeviceModel(private val id: Int, private val dualSided: Boolean, private val actions: List<ButtonAction>) {
        BbFit3100(0x0101, true, FeatureLists.basicFeatures),
        BbGo410(0x0102, false, FeatureLists.basicFeatures),
        BbGo810(0x0103, false, FeatureLists.basicFeatures),
        BbFit6100(0x0104, false, FeatureLists.featuresWithDeezerBasic),
        BbFit3150(0x0105, true, FeatureLists.featuresWithScrollEq),
        BbFit3200(0x0106, true, FeatureLists.featuresWithScrollEq),
        BbFit2100(0x0107, false, FeatureLists.extendedFeatures),
        BbPro5100(0x0108, true, FeatureLists.fullFeatures),
        BbFit350(0x0109, false, emptyList());

        fun toBytes(): ByteArray = byteArrayOf((id shr 8).toByte(), id.toByte())

        /** True for products made of two earbuds, each with its own link and side. */
        fun isDualSided(): Boolean = dualSided

        fun supportedActions(): List<ButtonAction> = actions

        /** Pairing finds these by their BLE advertisement; BbFit350 is found by classic discovery. */
        fun usesBle(): Boolean = this != BbFit350

        /** The chip family, from the service table: it decides which controller drives the product. */
        fun manufacturer(): app.bluetooth.device.DeviceModel.Manufacturer =
            app.bluetooth.device.DeviceModel.values().first { this in it.types }.manufacturer

        /** BbFit350's controller sends nothing, so it offers no settings. */
        fun isSupported(): Boolean = manufacturer() != app.bluetooth.device.DeviceModel.Manufacturer.CSR
        fun supportsName(): Boolean = isSupported()
        fun supportsUpdate(): Boolean = isSupported()
        fun supportsLanguage(): Boolean = isSupported()
        fun supportsCustomButton(): Boolean = isSupported()
        fun supportsEq(): Boolean = isSupported()
        fun supportsOpenMic(): Boolean = isSupported()
        fun supportsVoicePromptVolume(): Boolean = isSupported()
        fun supportsHdVoice(): Boolean = isSupported()
        fun supportsMuteReminder(): Boolean = isSupported()
        fun supportsBatterySettings(): Boolean = isSupported()
        fun supportsReset(): Boolean = isSupported()
        /** ANC and touch controls have commands only on the Lorvevel chips. */
        fun supportsAnc(): Boolean = manufacturer() == app.bluetooth.device.DeviceModel.Manufacturer.Lorvevel ||
            manufacturer() == app.bluetooth.device.DeviceModel.Manufacturer.Lorvevel153x
        fun supportsTouchControls(): Boolean = supportsAnc()
        /** The don/doff sensor commands exist only on the GAIA chip. */
        fun supportsSmartSensor(): Boolean = manufacturer() == app.bluetooth.device.DeviceModel.Manufacturer.Qualcomm
        fun supportsRoleSwitch(): Boolean = dualSided
        fun supportsVolume(): Boolean = actions.contains(ButtonAction.VolumeUp)
        /** The 153x chip resets both earbuds in one step. */
        fun supportsQuickReset(): Boolean = manufacturer() == app.bluetooth.device.DeviceModel.Manufacturer.Lorvevel153x

        /** The version rule of the product's chip family. */
        fun getUpdater(): VersionComparer = when (manufacturer()) {
            app.bluetooth.device.DeviceModel.Manufacturer.Qualcomm -> d.a.a.a.k1.k.firmware.VersionComparator
            app.bluetooth.device.DeviceModel.Manufacturer.Lorvevel153x -> app.bluetooth.headset.core.firmware.lorvevel.update.VersionChecker
            else -> app.firmware.ota.VersionChecker
        }

        /** The updater that takes this product through a firmware update. */
        val updaterClass: Class<out FirmwareUpdater>?
            get() = when (this) {
                BbFit3100 -> DualFirmwareUpdater::class.java
                BbGo410, BbGo810, BbFit6100 -> FirmwareUpdateSession::class.java
                BbFit3150, BbFit3200 -> FirmwareUpdate::class.java
                BbFit2100 -> ReconnectUpdate::class.java
                BbPro5100 -> OtaUpdate::class.java
                BbFit350 -> null
            }

        /** The prompt languages and their codes, as the product's controller sends them. */
        fun getLanguageMap(): BiMap<Language, Int> = when (manufacturer()) {
            app.bluetooth.device.DeviceModel.Manufacturer.Qualcomm -> GaiaDeviceManager.languageCodes
            app.bluetooth.device.DeviceModel.Manufacturer.Lorvevel -> app.device.lorvevel.LorvevelDeviceManager.languageCodes
            app.bluetooth.device.DeviceModel.Manufacturer.Lorvevel153x -> app.device.settings.v2.LorvevelDeviceManager.languageCodes
            else -> BluetoothSdkManager.addressMap
        }

        companion object {
            /** The product whose id is the first two bytes, or null for an unknown id. */
            @JvmStatic
            fun fromBytes(bytes: ByteArray?): DeviceModel? {
                if (bytes == null || bytes.size < 2) return null
                val id = ((bytes[0].toInt() and 0xff) shl 8) + (bytes[1].toInt() and 0xff)
                return values().firstOrNull { it.id == id }
            }
        }
    }

    /** Their order is fixed: DeviceSession, CustomButtonFragment and its binding switch over it by ordinal. */
    enum class ButtonAction {
        None, StatusCheck, Timer, Stopwatch, InvokeAssistant, Spotify, LaunchApplication, TimeOfDay, CallContact,
        NextTrack, PrevTrack, InvokeAlexa, ToggleMute, ToggleAnc, VolumeUp, VolumeDown, AppleMusic,
        OpenMic, ScrollEq, Deezer
    }

    /** What the don/doff (smart) sensor does with a call. */
    enum class ButtonFunction(val value: Int) {
        MuteMic(0), CallTransfer(1);

        companion object {
            @JvmStatic
            fun fromValue(value: Int): ButtonFunction? = values().firstOrNull { it.value == value }
        }
    }

    enum class ButtonSide(private val code: Byte) {
        Left(0), Right(1);

        /** The byte that names this side to a headset of the given product. */
        fun encode(model: DeviceModel): Byte = code

        companion object {
            @JvmStatic
            fun fromValue(model: DeviceModel, value: Byte): ButtonSide =
                if (value == Right.encode(model)) Right else Left
        }
    }

    enum class Language {
        English_US, English_UK, Thai, Swedish, Russian, Norwegian, Mandarin, Spanish, Korean, Japanese, Italian,
        Indonesian, German, French, Danish, Cantonese, Brazilian_Portugese
    }

    enum class EqPreset {
        Balanced, Bright, Bass;

        fun encode(model: DeviceModel): Byte = ordinal.toByte()

        companion object {
            @JvmStatic
            fun fromValue(model: DeviceModel, value: Byte): EqPreset? =
                presetsFor(model).firstOrNull { it.encode(model) == value }

            @JvmStatic
            fun presetsFor(model: DeviceModel?): Array<EqPreset> = values()
        }
    }

    enum class AncSetting(val value: Byte) {
        High(0), Low(1);

        companion object {
            @JvmStatic
            fun fromValue(value: Byte): AncSetting? = values().firstOrNull { it.value == value }
        }
    }

    /** Open Mic follows the playback: while it plays, or while it is paused. */
    enum class PlaybackState(val value: Byte) {
        Pause(0), Play(1);

        companion object {
            @JvmStatic
            fun fromValue(value: Byte): PlaybackState? = values().firstOrNull { it.value == value }
        }
    }

    enum class SensorSetting(val value: Byte) {
        Off(0), On(1);

        companion object {
            @JvmStatic
            fun fromValue(value: Byte): SensorSetting? = values().firstOrNull { it.value == value }
        }
    }

    enum class AudioMode { Normal, Mono }

    /** One entry of the headset's paired-device list. */
    class ConnectedDevice {
        @JvmField var index = 0
        @JvmField var name: String? = null
        @JvmField var bda: ByteArray? = null
        @JvmField var connected = false
    }

    /** Fills a headset from the replies a controller reads. */
    class Builder {
        @JvmField var headset = Headset()

        /** The controller drives this headset and reports its events (battery, buttons) to it. */
        fun setController(controller: DeviceController) {
            headset.controller = controller
            controller.setListener(headset)
        }
        fun setDevice(device: BluetoothDevice) { headset.bluetoothDevice = device }
        fun setAddresses(addresses: List<String>) { headset.addresses = ArrayList(addresses) }
        fun setBdas(addresses: List<String>) { headset.addresses = ArrayList(addresses) }
        fun setModel(model: DeviceModel) { headset.model = model }
        fun setName(name: String?) { setName(headset, name) }
        fun setVersion(version: String) { headset.firmwareVersion = version }
        fun setLanguage(language: Language) { headset.language = language }
        fun setEqPreset(preset: EqPreset?) { headset.eqPreset = preset }
        fun setAncSetting(setting: AncSetting?) { headset.ancSetting = setting }
        fun setAncLevel(level: Byte) { headset.ancLevel = level }
        fun setSide(side: ButtonSide) { headset.side = side }
        fun setPrimarySide(side: ButtonSide) { headset.primaryButtonSide = side }
        fun setSecondarySide(side: ButtonSide) { headset.secondaryButtonSide = side }
        fun setSingleTap(action: ButtonAction) { headset.primaryAction = action }
        fun setDoubleTap(action: ButtonAction) { headset.secondaryAction = action }
        /** The GAIA tattoo answer's two ids in turn: the serial number, then the build (as the v1/v2 tattoo gives them). */
        fun addTattoo(tattoo: String) {
            headset.tattoos.add(tattoo)
            if (headset.serial == null) headset.serial = tattoo else headset.tattoo = tattoo
        }
        fun setOpenMicLevel(first: Byte, second: Byte) {
            headset.openMicLevelFirst = first
            headset.openMicLevelSecond = second
        }
        fun setPrimaryBatteryLevel(level: Int) { headset.batteryLevel = level }
        fun setSecondaryBatteryLevel(level: Int) { headset.secondaryBatteryLevel = level }
        fun setChargeFrequency(frequency: Int) { headset.chargeFrequency = frequency }
        fun setChargeInfo(first: Byte, second: Byte) {
            headset.chargeInfoFirst = first
            headset.chargeInfoSecond = second
        }
        fun setMicEnabled(enabled: Boolean) { headset.micEnabled = enabled }
        fun setVoicePrompts(enabled: Boolean) { headset.voicePrompts = enabled }
        fun setVpVolume(volume: Byte) { setVpVolume(headset, volume) }
        fun setPlaybackState(state: PlaybackState?) { headset.playbackState = state }
        fun setMuteTimer(leftBudTime: Byte, rightBudTime: Byte) {
            headset.muteTimerLeft = leftBudTime
            headset.muteTimer = leftBudTime.toInt() and 0xFF
            headset.muteTimerRight = rightBudTime
        }
        fun setSensorThreshold(threshold: Int) { headset.sensorThreshold = threshold }
        fun setSerial(serial: String) { headset.serial = serial }
    }

    /** Result wrappers that store the requested value on success, then post the result. */
    class NotifyOwnerA(val headset: Headset, val setting: AncSetting, val callback: ResultCallback<Boolean>?) : ResultCallback<Boolean> {
        override fun onResult(value: Boolean) {
            if (value) headset.ancSetting = setting
            headset.handler.post(NotifyOwnerRunnable(this, value))
        }
    }

    class NotifyOwnerB(val headset: Headset, val preset: EqPreset, val callback: ResultCallback<Boolean>?) : ResultCallback<Boolean> {
        override fun onResult(value: Boolean) {
            if (value) headset.eqPreset = preset
            headset.handler.post(NotifyCallerRunnable(this, value))
        }
    }

    class NotifyOwnerC(val headset: Headset, val minutes: Int, val callback: ResultCallback<Boolean>?) : ResultCallback<Boolean> {
        override fun onResult(value: Boolean) {
            if (value) setMuteTimer(headset, minutes)
            headset.handler.post(NotifyMainRunnable(this, value))
        }
    }

    class NotifyOwnerD(val headset: Headset, val timeout: Int, val callback: ResultCallback<Boolean>) : ResultCallback<Boolean> {
        override fun onResult(value: Boolean) {
            if (value) headset.touchTimeout = timeout
            headset.handler.post(NotifyUnitRunnable(this, value))
        }
    }

    companion object {
        @JvmStatic fun setName(headset: Headset, name: String?) { headset.name = name }
        @JvmStatic fun setScoTone(headset: Headset, enabled: Boolean) { headset.scoToneEnabled = enabled }
        @JvmStatic fun setVpVolume(headset: Headset, volume: Byte) { headset.vpVolume = volume.toInt() }
        @JvmStatic fun setWideband(headset: Headset, enabled: Boolean) { headset.wideband = enabled }
        @JvmStatic fun setTile(headset: Headset, enabled: Boolean) { headset.tileEnabled = enabled }
        @JvmStatic fun setFmhLed(headset: Headset, enabled: Boolean) { headset.fmhLedEnabled = enabled }
        @JvmStatic fun setMuteTimer(headset: Headset, minutes: Int) { headset.muteTimer = minutes }
        @JvmStatic fun setOpenMicEnabled(headset: Headset, enabled: Boolean) { headset.openMicEnabled = enabled }
        @JvmStatic fun setLeftDonDoff(headset: Headset, enabled: Boolean) { headset.sensorMuteCall = enabled }
        @JvmStatic fun setRightDonDoff(headset: Headset, enabled: Boolean) { headset.sensorTransferCall = enabled }
        @JvmStatic fun setDonDoffPreference(headset: Headset, setting: ButtonFunction) { headset.smartSensorSetting = setting }
        @JvmStatic fun applyEnabled(headset: Headset, enabled: Boolean) { headset.fmhLedEnabled = enabled }
        @JvmStatic fun applyConnectionState(headset: Headset, enabled: Boolean) { headset.tileEnabled = enabled }
        @JvmStatic fun applyButtonFunction(headset: Headset, setting: ButtonFunction) { headset.smartSensorSetting = setting }
    }

    /**
     * Maps kind to a result: 0 reports false, 1 reports true, and any other value throws
     * NullPointerException when run, without calling the callback.
     */
    class NotifyFalseRunnable(
        private val kind: Int,
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            if (kind != 0) {
                if (kind != 1) throw NullPointerException()
                callback.onResult(true)
            } else {
                callback.onResult(false)
            }
        }
    }

    /**
     * Follows the same kind rule as NotifyFalseRunnable: 0 gives false, 1 gives true, and anything
     * else throws when run.
     */
    class NotifyCopyRunnable(
        private val kind: Int,
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            if (kind != 0) {
                if (kind != 1) throw NullPointerException()
                callback.onResult(true)
            } else {
                callback.onResult(false)
            }
        }
    }

    class NotifyTrueRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    class NotifySuccessRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    /**
     * The callback may be null. In that case run does nothing, and no result is delivered.
     */
    class NotifyNonNullRunnable(
        private val callback: ResultCallback<Boolean>?
    ) : Runnable {
        override fun run() {
            callback?.onResult(true)
        }
    }

    class NotifyTrueStrictRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    /**
     * Applies the requested enabled state to the headset only when the device reports success. It
     * then always forwards the raw result to the caller through the headset's handler.
     */
    class ForwardResultCallback(
        val headset: Headset,
        val enabled: Boolean,
        val callback: ResultCallback<Boolean>?
    ) : ResultCallback<Boolean> {
        override fun onResult(value: Boolean) {
            // A false result leaves the headset's stored state untouched, but the caller is still
            // told false.
            if (value) {
                Headset.applyEnabled(headset, enabled)
            }
            headset.handler.post(NotifyStateRunnable(this, value))
        }
    }

    class NotifyTrueLateRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    class NotifyTrueFinalRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    class NotifyFalseFinalRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(false)
        }
    }

    class NotifyTrueCheckedRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }

    /**
     * This always reports AudioMode.Normal regardless of device state. A null callback makes run a
     * no-op.
     */
    class NotifyNormalModeRunnable(
        private val callback: ResultCallback<AudioMode>?
    ) : Runnable {
        override fun run() {
            callback?.onResult(AudioMode.Normal)
        }
    }

    class NotifyTrueDeferredRunnable(
        private val callback: ResultCallback<Boolean>
    ) : Runnable {
        override fun run() {
            callback.onResult(true)
        }
    }
}
