/*
 * Asks the device to start one kind of notification. The payload is the single type byte: 0x20 for
 * Battery or 0x22 for UsageAnalytics.
 */
package app.device.commands

class StartNotificationsCommand(private val type: NotificationType) : DeviceCommand() {

    override fun getCommandId(): CommandId = CommandId.StartNotifications

    override fun getPayload(): ByteArray = byteArrayOf(type.getValue().toByte())

    enum class NotificationType(private val value: Int) {
        Battery(0x20),
        UsageAnalytics(0x22);

        fun getValue(): Int = value
    }
}
