/*
 * A command with no payload that sends the EnablePairMode command id.
 */
package app.device.commands

class EnablePairModeCommand : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.EnablePairMode
}
