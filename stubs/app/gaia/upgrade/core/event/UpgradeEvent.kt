// Stand-in for the GAIA library's upgrade event (the library can't be had): an error event of the
// upgrade, with its code, as the app's OtaHandler receives it.
package app.gaia.upgrade.core.event

class UpgradeEvent(val code: Int) {
    override fun toString() = "UpgradeEvent($code)"
}
