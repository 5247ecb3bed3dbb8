// Stand-in for the GAIA library's upgrade error message (the library can't be had), with its code.
package app.gaia.upgrade.core.message

class UpgradeMessage(val code: Int) {
    override fun toString() = "UpgradeMessage($code)"
}
