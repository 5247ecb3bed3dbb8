/*
 * Requests a settings reset using the ResetSettings code and no payload bytes.
 */
package d.a.a.a.k1.i.command

class ResetSettingsCommand : HeadsetCommand() {
        override fun getCommand(): CommandId {
                return CommandId.ResetSettings
        }
}
