/*
 * Turns a headset's raw battery reading into a percentage. The divisor depends on the model, and
 * for two models it also depends on whether the headset is charging.
 */
package app.bluetooth.util

import app.bluetooth.device.Headset
import app.bluetooth.device.Headset.DeviceModel
import kotlin.math.min

object BatteryLevelCalculator {

    fun getBatteryPercent(device: Headset): Int {
        val model: DeviceModel? = device.model
        // A null model, like any model not named below, reports 0.
        return if (model != null) {
            when (model) {
                DeviceModel.BbGo810 -> if (device.isCharging) {
                    // Integer maths truncates and min caps the result, e.g. a reading of 600 while
                    // charging gives 600*100/1200 = 50, and 1500 gives 100.
                    min(100, device.batteryLevel * 100 / 1200)
                } else {
                    min(100, device.batteryLevel * 100 / 1440)
                }
                DeviceModel.BbGo410 -> if (device.isCharging) {
                    min(100, device.batteryLevel * 100 / 480)
                } else {
                    min(100, device.batteryLevel * 100 / 720)
                }
                DeviceModel.BbFit3100 -> {
                    // These two models use one divisor whether charging or not, e.g. 150 gives 50
                    // here.
                    min(100, device.batteryLevel * 100 / 300)
                }
                DeviceModel.BbFit2100 -> {
                    min(100, device.batteryLevel * 100 / 424)
                }
                else -> 0
            }
        } else {
            0
        }
    }
}
