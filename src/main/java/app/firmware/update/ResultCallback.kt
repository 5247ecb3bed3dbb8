/*
 * A single-method callback that delivers one result value of type T.
 */
package app.firmware.update

interface ResultCallback<T> {
    fun onResult(value: T)
}
