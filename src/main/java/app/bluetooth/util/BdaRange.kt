/*
 * Holds one pair of colon-separated hex address bounds, which isAddressInRanges treats as
 * inclusive.
 */
package app.bluetooth.util

class BdaRange(lowestRange: String, highestRange: String) {
    val lowestRange: String
    val highestRange: String

    init {
        this.lowestRange = lowestRange
        this.highestRange = highestRange
    }
}
