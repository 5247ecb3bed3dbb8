/*
 * ResetSettings command; it sets only its type and keeps the base toBytes.
 */
package app.device.command

class ResetSettingsCommand : Command() {
    override val commandType: CommandType
        get() = CommandType.ResetSettings
}
