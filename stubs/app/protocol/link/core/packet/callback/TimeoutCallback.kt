// Stand-in for the v2 (153x) link SDK's timeout callback (the SDK can't be had): the link hands
// back a command that got no answer in time.
package app.protocol.link.core.packet.callback

interface TimeoutCallback {
    fun onTimeout(cmd: ByteArray)
}
