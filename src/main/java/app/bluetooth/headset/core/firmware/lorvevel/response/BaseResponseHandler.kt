/*
 * Turns link-layer packet and timeout callbacks into two abstract hooks, fail and handle, so
 * subclasses only supply those. Timeouts and type 91 packets go to fail, and type 93 packets go to
 * handle with their payload.
 */
package app.bluetooth.headset.core.firmware.lorvevel.response

import app.bluetooth.util.BluetoothUtils
import app.bluetooth.util.LogArgumentChecker
import app.protocol.link.core.packet.callback.PacketListener
import app.protocol.link.core.packet.callback.TimeoutCallback

abstract class BaseResponseHandler :
    PacketListener,
    TimeoutCallback {
    override fun onTimeout(cmd: ByteArray) {
        // The command id sits in bytes 4 and 5 of the request, low byte first
        val command = (cmd[4].toInt() and 0xFF) + ((cmd[5].toInt() and 0xFF) shl 8)
        fail(command, false)
    }

    override fun onPacket(packetNumber: Int, packet: ByteArray, packetType: Int) {
        LogArgumentChecker.checkLogArguments("SDK_SERVICES_CMD", "RAW ${BluetoothUtils.toHexString(packet, true)}")
        when (packetType) {
            // The request flag is true only when the packet is non-empty and its last byte is
            // 0x00, and packetNumber is passed as the command.
            91 -> fail(packetNumber, packet.isNotEmpty() && packet[packet.size - 1] == 0x00.toByte())
            // The first six bytes are stripped: a 10-byte packet gives a 4-byte payload, exactly 6
            // bytes gives an empty one, and shorter packets are dropped.
            93 -> if (packet.size >= 6) handle(packetNumber, packet.copyOfRange(6, packet.size))
        }
    }

    abstract fun fail(command: Int, request: Boolean)

    abstract fun handle(command: Int, payload: ByteArray)
}
