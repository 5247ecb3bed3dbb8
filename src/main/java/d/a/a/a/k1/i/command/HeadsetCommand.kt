package d.a.a.a.k1.i.command

/**
 * Commands without payloads can just return an empty byte array.
 *
 */
abstract class HeadsetCommand {
        open fun getPayload() = ByteArray(0)
    /**
     * Each subclass names the id that goes out with its payload.
     */
    abstract fun getCommand(): CommandId
}
