/*
 * Reuses the VpVolume code with payload 0xFF, a value VpVolumeCommand's clamp never produces.
 */
package d.a.a.a.k1.i.command

class VpVolumeMuteCommand : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.VpVolume
        }

        override fun getPayload(): ByteArray {
                return byteArrayOf(255.toByte())
        }
}
