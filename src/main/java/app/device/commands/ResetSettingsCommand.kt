/*
 * A command with no payload that sends the ResetSettings command id.
 */
package app.device.commands

class ResetSettingsCommand : DeviceCommand() {
    override fun getCommandId(): CommandId = CommandId.ResetSettings
}
