/*
 * Base class for handlers of raw headset packets. dispatchPacket logs each non-null packet, then
 * routes by the command id in byte 4: id 73 goes to onFlagChanged, and ids 74 and 75 go to
 * onPayloadReceived, each with the index from byte 3. Subclasses must implement those two
 * callbacks; every other method is an empty open hook that dispatchPacket never calls.
 */
package app.device.events

import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.LogArgumentChecker
import app.protocol.base.Packet
import app.protocol.base.result.CommandResult

abstract class PacketEventHandler : Packet {
    /**
     * Reached only for id 73 packets of six or more bytes; flag is true when byte 5 is 0.
     */
    abstract fun onFlagChanged(index: Int, flag: Boolean)
    /**
     * Gets a copy of the bytes after the five-byte header, empty when the packet is exactly five
     * bytes long.
     */
    abstract fun onPayloadReceived(index: Int, payload: ByteArray)

    /**
     * Packets with any other command id are logged and then dropped without a callback.
     */
    open fun dispatchPacket(payload: ByteArray?) {
        if (payload == null) return
        // Logged before the length check, so packets too short to route still appear.
        LogArgumentChecker.checkLogArguments("HEADSET_SERVICES_CMD", "RAW " + BluetoothUtils.toHexString(payload, true))
        // Bytes 3 and 4 are read below, so anything shorter is ignored.
        if (payload.size < 5) return
        // Read signed, so byte values above 127 become negative and match no branch.
        val commandId = payload[4].toInt()
        // Masked to 0–255, e.g. byte 0xFE gives index 254.
        val index = payload[3].toInt() and 0xFF

        when (commandId) {
            73 -> {
                // Flag packets lacking byte 5 produce no callback.
                if (payload.size > 5) {
                    // Inverted: byte 0x00 reports true, and any other value reports false.
                    onFlagChanged(index, payload[5].toInt() == 0)
                }
            }
            74, 75 -> {
                // payload starts after the 5 header bytes
                val eventPayload = payload.copyOfRange(5, payload.size)
                onPayloadReceived(index, eventPayload)
            }
        }
    }

    /**
     * Defaults do nothing, so a subclass overrides only the events it handles.
     */
    open fun onEventA(index: Byte) {}
    open fun onEventB(index: Byte) {}
    open fun onEventC(index: Byte) {}
    open fun onEventD(index: Byte) {}
    open fun onEventE(index: Byte) {}
    open fun onEventF(index: Byte) {}
    open fun onEventG(index: Byte) {}
    open fun onEventH(index: Byte) {}
    open fun onEventI(index: Byte) {}
    open fun onEventJ(index: Byte) {}
    open fun onEventK(index: Byte) {}
    open fun onEventL(index: Byte) {}
    open fun onEventM(index: Byte) {}
    open fun onEventN(index: Byte) {}
    open fun onEventO(index: Byte) {}
    open fun onEventP(index: Byte) {}
    open fun onEventQ(index: Byte) {}
    open fun onEventR(index: Byte) {}
    open fun onEventS(index: Byte) {}
    open fun onEventT(index: Byte) {}
    open fun onEventU(index: Byte) {}
    open fun onEventV(index: Byte) {}
    open fun onEventW(index: Byte) {}
    open fun onEventX(index: Byte) {}
    open fun onEventY(index: Byte) {}
    open fun onEventZ(index: Byte) {}
    open fun onUpdateA(index: Byte) {}

    open fun onThreeByteEvent(
        index: Byte,
        code1: Byte,
        code2: Byte
    ) {
    }

    open fun onSixByteEvent(
        index: Byte,
        code1: Byte,
        code2: Byte,
        code3: Byte,
        code4: Byte,
        code5: Byte
    ) {
    }

    /**
     * length and payload are passed separately; nothing here checks them against each other.
     */
    open fun onByteEventWithPayload(
        index: Byte,
        code: Byte,
        length: Byte,
        payload: ByteArray
    ) {
    }

    /**
     * Takes the index as Int, like dispatchPacket's masked index, while the earlier hooks take a
     * raw Byte.
     */
    open fun onIndexEvent(index: Int) {}
    open fun onIndexValueEvent(index: Int, value: Int) {}
    open fun onCommandResult(result: CommandResult) {}
    open fun onStringEvent(value: String) {}
    open fun onTwoStringEvent(
        first: String,
        second: String
    ) {
    }

    open fun onStringIntEvent(
        first: String,
        second: String,
        value: Int
    ) {
    }

    open fun onStringFlagEvent(
        name: String,
        flag: Boolean
    ) {
    }

    /**
     * Twenty-five positional parameters, several sharing a type, so a call without named arguments
     * that swaps two Booleans or Ints still compiles.
     */
    open fun onConfigChanged(
        enabled: Boolean,
        level: Byte,
        esp: ByteArray,
        mark: Boolean,
        radioPower: Int,
        vhfSetting: Byte,
        mark2: Boolean,
        mark3: Boolean,
        fmhSetting: Byte,
        freq: ByteArray,
        power: Byte,
        att: Byte,
        nr: Byte,
        mark4: Boolean,
        major: Int,
        minor: Int,
        hw: Byte,
        patch: Byte,
        version: Byte,
        pitch: Int,
        bat: Int,
        charging: Boolean,
        lux: Int,
        state: Boolean,
        wideband: Int
    ) {
    }

    open fun onBytesEvent(payload: ByteArray) {}
    /**
     * onSet…0 hooks take a value byte and onUpdate… hooks take an index byte; all do nothing by
     * default.
     */
    open fun onSetA0(value: Byte) {}
    open fun onUpdateB(index: Byte) {}
    open fun onCountEvent(count: Int) {}
    open fun onCommandError(error: CommandResult) {}
    open fun onNameChanged(name: String) {}
    /**
     * Like onBytesEvent, onRawDataEvent and onExtraDataEvent, this is not fed by dispatchPacket,
     * which sends packet payloads to onPayloadReceived.
     */
    open fun onDataEvent(payload: ByteArray) {}
    open fun onSetB0(value: Byte) {}
    open fun onVersionChanged(version: String) {}
    open fun onUpdateC(index: Byte) {}
    open fun onSetC0(value: Byte) {}
    open fun onUpdateD(index: Byte) {}
    open fun onRawDataEvent(payload: ByteArray) {}
    open fun onSetD0(value: Byte) {}
    open fun onUpdateE(index: Byte) {}
    open fun onExtraDataEvent(payload: ByteArray) {}
    open fun onSetE0(value: Byte) {}
    open fun onUpdateF(index: Byte) {}
    open fun onSetF0(value: Byte) {}
    open fun onUpdateG(index: Byte) {}
    open fun onSetG0(value: Byte) {}
    open fun onUpdateH(index: Byte) {}
    open fun onSetH0(value: Byte) {}
    open fun onUpdateI(index: Byte) {}
    open fun onSetI0(value: Byte) {}
    open fun onUpdateJ(index: Byte) {}
    open fun onSetJ0(value: Byte) {}
    open fun onUpdateK(index: Byte) {}
    open fun onSetK0(value: Byte) {}
    open fun onUpdateL(index: Byte) {}
    open fun onSetL0(value: Byte) {}
    open fun onUpdateM(index: Byte) {}
    open fun onSetM0(value: Byte) {}
    open fun onUpdateN(index: Byte) {}
    open fun onSetN0(value: Byte) {}
    open fun onUpdateO(index: Byte) {}
    open fun onSetO0(value: Byte) {}
    open fun onUpdateP(index: Byte) {}
    open fun onSetP0(value: Byte) {}
    open fun onUpdateQ(index: Byte) {}
    open fun onSetQ0(value: Byte) {}
    open fun onUpdateR(index: Byte) {}
    open fun onSetR0(value: Byte) {}
    open fun onUpdateS(index: Byte) {}
    open fun onSetS0(value: Byte) {}
    open fun onUpdateT(index: Byte) {}
    open fun onUpdateU(index: Byte) {}
    open fun onUpdateV(index: Byte) {}
    open fun onUpdateW(index: Byte) {}
    open fun onUpdateX(index: Byte) {}
    open fun onUpdateY(index: Byte) {}
    open fun onUpdateZ(index: Byte) {}
}
