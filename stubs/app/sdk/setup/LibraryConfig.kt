// Stand-in for the headset services SDK's library start (the SDK can't be had): records that it
// was started.
package app.sdk.setup

object LibraryConfig {
    var initialized = false

    fun initialize() {
        initialized = true
    }
}
