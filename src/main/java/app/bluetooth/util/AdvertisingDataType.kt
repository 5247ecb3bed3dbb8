/*
 * Ties each kind of advertising-data field to its one-byte type code, held as a signed Byte.
 */
package app.bluetooth.util

internal enum class AdvertisingDataType(val byteValue: Byte) {
    ServiceUUIDs16Bit(0x03.toByte()),
    ServiceData(0x05.toByte()),
    DeviceName(0x09.toByte()),
    FastPairServiceData(0x16.toByte()),
    ManufacturerData(0xFF.toByte());
}
