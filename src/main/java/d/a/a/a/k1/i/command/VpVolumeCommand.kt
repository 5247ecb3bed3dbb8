/*
 * Builds the VpVolume command with a one-byte payload.
 */
package d.a.a.a.k1.i.command

class VpVolumeCommand(volume: Int) : HeadsetCommand() {

        private var volume = volume

        /**
         * Clamps to 0..15, so 20 is sent as 15 and -3 as 0; normal requests never reach the 255
         * that VpVolumeMuteCommand sends.
         */
        init {
                if (volume > 15) {
                        this.volume = 15
                } else if (volume < 0) {
                        this.volume = 0
                }
        }

        override fun getCommand(): CommandId {
            return CommandId.VpVolume
        }

        override fun getPayload(): ByteArray {
                return byteArrayOf(volume.toByte())
        }
}
