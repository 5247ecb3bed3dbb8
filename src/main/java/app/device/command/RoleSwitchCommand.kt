/*
 * RoleSwitch command; it sets only its type and keeps the base toBytes.
 */
package app.device.command

class RoleSwitchCommand : Command() {
    override val commandType: CommandType
        get() = CommandType.RoleSwitch
}
