package com.headset.services.sdk.manufacturer

/**
 * Told of an update's errors and warnings.
 */
interface UpdateReporter {
    fun notifyError(error: String)
    fun notifyWarning(errorMsg: String)
}
