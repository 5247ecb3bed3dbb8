/*
 * A command with no payload that sends the Disconnect command id.
 */
package app.device.commands

class DisconnectCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.Disconnect
}
