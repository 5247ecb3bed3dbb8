package d.a.a.a.k1.i.command

class ReadDeviceNameCommand : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.ReadDeviceName
        }

        companion object {

                /**
                 * The name ends at the first zero byte, or spans the whole payload if none; bytes
                 * 'A','B',0,'C' give "AB", and an empty payload gives "".
                 */
                fun parseDeviceName(responsePayload: ByteArray): String {
                        // take the bytes up to the first 0
                        val index = responsePayload.indexOfFirst { it == 0.toByte() }


                        // convert all the bytes to a string
                        val name = String(responsePayload.copyOfRange(fromIndex = 0, toIndex = if (index == -1) responsePayload.size else index))
                        return name
                }
        }
}
