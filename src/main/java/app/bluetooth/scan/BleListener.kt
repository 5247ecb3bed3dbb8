package app.bluetooth.scan

/**
 * Listener to inform about scan events
 */
interface BleListener {
    /**
     * Scanning was stopped.
     */
    fun onScanStopped()

    fun onScanStarted()

    /**
     * A new supported device is available to be bonded with.
     */
    fun onDeviceFound(ble: BondRequest)
}
