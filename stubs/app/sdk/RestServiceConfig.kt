// Stand-in for the headset services SDK's REST configuration (the SDK can't be had): it keeps
// what ServicePltDeviceManager builds, so ServiceConfigurator can hold it.
package app.sdk

class RestServiceConfig(val builder: Builder) {
    class Builder
}
