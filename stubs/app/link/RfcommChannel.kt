// Stand-in shared by the three headset links that can't be had (GAIA, v1 SppLinkManager, v2 link):
// a classic Bluetooth RFCOMM socket to the headset, opened with
// BluetoothDevice.createRfcommSocketToServiceRecord(the UUID the headset announces, the one its
// controller matched), a reader thread that cuts the stream into frames (a fixed header that
// tells how many bytes follow) and hands each one on, and a callback when the stream ends.
package app.link

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import java.io.IOException
import java.io.InputStream
import java.util.UUID

class RfcommChannel(
    private val headerSize: Int,
    private val bodySize: (ByteArray) -> Int,
    private val onFrame: (ByteArray) -> Unit,
    private val onClosed: () -> Unit
) {
    @Volatile private var socket: BluetoothSocket? = null
    @Volatile var isConnected = false
        private set

    fun connect(address: String): Boolean {
        return try {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val device = adapter.bondedDevices?.firstOrNull { it.address == address && it.uuids != null }
                ?: adapter.getRemoteDevice(address)
            val uuid = device.uuids?.firstOrNull()?.uuid ?: SPP
            val s = device.createRfcommSocketToServiceRecord(uuid)
            s.connect()
            socket = s
            isConnected = true
            val input = s.inputStream
            Thread({ read(s, input) }, "rfcomm-$address").apply { isDaemon = true }.start()
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    fun send(bytes: ByteArray): Boolean {
        val s = socket ?: return false
        return try {
            s.outputStream.write(bytes)
            s.outputStream.flush()
            true
        } catch (e: IOException) {
            false
        }
    }

    fun close() {
        val s = socket ?: return
        socket = null
        isConnected = false
        try {
            s.close()
        } catch (e: IOException) {
        }
    }

    private fun read(s: BluetoothSocket, input: InputStream) {
        try {
            while (socket === s) {
                val header = readFully(input, headerSize) ?: break
                val body = readFully(input, bodySize(header)) ?: break
                onFrame(header + body)
            }
        } catch (e: IOException) {
        }
        if (socket === s) {
            close()
            onClosed()
        }
    }

    private fun readFully(input: InputStream, size: Int): ByteArray? {
        val bytes = ByteArray(size)
        var n = 0
        while (n < size) {
            val r = input.read(bytes, n, size - n)
            if (r < 0) return null
            n += r
        }
        return bytes
    }

    companion object {
        val SPP: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
