/*
 * Builds the configurable touch sensor setting command, sending threshold as two bytes, high byte
 * first.
 */
package d.a.a.a.k1.i.command

class TouchSensorSettingCommand(
    requestedThreshold: Int
) : HeadsetCommand() {

        override fun getCommand(): CommandId {
                return CommandId.ConfigurableTouchSensorSetting
        }

        override fun getPayload() : ByteArray {

                // Example: 600 is sent as [0x02, 0x58], and 0xff00 as [0xFF, 0x00].
                return byteArrayOf(((threshold shr 8) and 0xff).toByte(), (threshold and 0xff).toByte())
        }
       /**
        * Public and mutable, so a later change skips the clamp and is sent as is.
        */
       var threshold: Int = requestedThreshold

    // 0xff00 is sent as is, other values are clamped to 0..600
        init{
            if(requestedThreshold != 0xff00){
                if(requestedThreshold < 0){
                    this.threshold = 0
                }else if(requestedThreshold > 600){
                    this.threshold = 600
                }
            }
        }
}
