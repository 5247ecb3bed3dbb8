/*
 * Base for outgoing commands: each subclass names its CommandType, and the payload defaults to
 * empty.
 */
package app.device.command

abstract class Command {
    abstract val commandType: CommandType
    open fun toBytes(): ByteArray {
        return byteArrayOf()
    }
}
