package app.bluetooth.util

object LogArgumentChecker {
    fun checkLogArguments(tag: String, msg: String) {
        // Performs no checks beyond the non-null parameters.
    }
}
