// Stand-in for the headset services SDK's setup (the SDK can't be had): keeps the configuration
// and the application context it was given.
package app.sdk.setup

import android.content.Context
import app.sdk.RestServiceConfig

object ServiceConfigurator {
    var context: Context? = null
    var config: RestServiceConfig? = null

    fun configure(context: Context, config: RestServiceConfig) {
        this.context = context.applicationContext
        this.config = config
    }
}
