// Stand-in for the v1 link SDK's link callback (the SDK can't be had): told when the SPP link
// comes up and when it drops.
package app.link.callback

interface LinkCallback {
    fun onConnected() {}
    fun onDisconnected() {}
}
