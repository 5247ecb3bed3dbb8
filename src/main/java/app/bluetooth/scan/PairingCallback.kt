/*
 * Callbacks for bonding progress, passed to BondRequest.startBonding and kept in BondReceiver.
 */
package app.bluetooth.scan

/**
 * Listener for pairing progress.
 */
interface PairingCallback {
    fun onBondingStarted()
    fun onBonded(bondRequest: BondRequest)
    fun onBondFailed()
    fun onBondNone()
    fun onUnbonded()
}
