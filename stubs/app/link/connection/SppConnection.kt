// Stand-in for the v1 link SDK's SPP connection (the SDK can't be had): the open RFCOMM channel of
// an SppLinkManager; close() ends it.
package app.link.connection

import app.link.RfcommChannel

class SppConnection(val channel: RfcommChannel) {
    fun close() {
        channel.close()
    }
}
