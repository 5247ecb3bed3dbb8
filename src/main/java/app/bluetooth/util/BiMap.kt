/*
 * Keeps a one-to-one mapping that can be read in both directions, using two hashtables that put
 * always updates together. Each method synchronizes on the instance, so readers never see only one
 * table changed.
 */
package app.bluetooth.util

import java.util.Hashtable

class BiMap<T, U> {
    private val forwardMap = Hashtable<T, U>()
    private val reverseMap = Hashtable<U, T>()

    @Synchronized
    fun put(key: T, value: U) {
        // E.g. after put(a,1), put(b,1) finds oldKey a and removes a→1, leaving only b↔1.
        val oldValue = get(key)
        val oldKey = getKey(value)
        // Drop stale pairings so both directions stay one-to-one
        if (oldValue != null) {
            reverseMap.remove(oldValue)
        }
        if (oldKey != null) {
            forwardMap.remove(oldKey)
        }
        forwardMap[key] = value
        reverseMap[value] = key
    }

    @Synchronized
    operator fun get(key: T): U? {
        return forwardMap[key]
    }

    @Synchronized
    fun getKey(value: U): T? {
        return reverseMap[value]
    }
}
