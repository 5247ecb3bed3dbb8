/*
 * Sealed base for every command. Each subclass names its CommandId, and the payload is empty
 * unless overridden.
 */
package app.device.commands

sealed class DeviceCommand {

    abstract fun getCommandId() : CommandId

    open fun getPayload(): ByteArray {
        return ByteArray(0)
    }
}
