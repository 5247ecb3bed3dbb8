package d.a.a.a.k1.i.command

abstract class FotaStateCommand :HeadsetCommand() {
    enum class FotaState{ Finished, Pending }

    companion object FotaStateParser{
        // The last two bytes both set to 0x01 mean the update is still pending
        fun parse(buffer: ByteArray): FotaState {
            // A buffer under two bytes, or any other ending, counts as Finished.
            return if (buffer.size >= 2 && buffer[buffer.size-2] == 0x01.toByte() && buffer[buffer.size-1] == 0x01.toByte()) FotaState.Pending else FotaState.Finished
        }
    }

}
