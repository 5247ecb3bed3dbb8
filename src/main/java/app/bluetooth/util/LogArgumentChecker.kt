package app.bluetooth.util

fun checkLogArguments(tag: String, msg: String) {
    // Performs no checks beyond the non-null parameters.
}
