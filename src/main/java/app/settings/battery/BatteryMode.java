/*
 * Two battery display modes, each carrying an integer code: ListenTime is 0, BatteryLevel is 1.
 */
package app.settings.battery;

public enum BatteryMode {
    ListenTime(0),
    BatteryLevel(1);

    public int mValue;
    BatteryMode(int value) {
        this.mValue = value;
    }
}
