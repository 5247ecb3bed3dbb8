/*
 * Sends QueryAgentFotaState with the payload 0x01, 0xFF.
 */
package d.a.a.a.k1.i.command

class FotaStateQuery: FotaStateCommand() {
    override fun getCommand(): CommandId = CommandId.QueryAgentFotaState
    override fun getPayload(): ByteArray = byteArrayOf(0x01, 0xFF.toByte())
}
