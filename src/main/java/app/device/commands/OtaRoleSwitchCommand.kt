/*
 * A command with no payload that sends the OtaRoleSwitch command id.
 */
package app.device.commands

class OtaRoleSwitchCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.OtaRoleSwitch
}
