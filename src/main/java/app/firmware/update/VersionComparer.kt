/*
 * Takes installed and candidate version strings, either of which may be null, and answers with a
 * Boolean.
 */
package app.firmware.update

interface VersionComparer {
    fun isNewer(installed: String?, candidate: String?): Boolean
}
