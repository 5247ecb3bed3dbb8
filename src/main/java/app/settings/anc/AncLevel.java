/*
 * Maps the headset's ANC state to three selectable levels: High and Low each wrap a headset ANC
 * setting, and Off wraps null.
 */
package app.settings.anc;

import app.bluetooth.device.Headset;

public enum AncLevel {
    High(Headset.AncSetting.High),
    Low(Headset.AncSetting.Low),
    Off(null);

    public Headset.AncSetting setting;

    AncLevel(Headset.AncSetting mode) {
        this.setting = mode;
    }

    public Headset.AncSetting getSetting() {
        return setting;
    }

    /**
     * A null headset or disabled ANC reads as Off; any enabled setting other than High reads as
     * Low.
     */
    public static AncLevel fromState(Headset headset) {
        if (headset != null && headset.ancEnabled) {
            if (headset.ancSetting == AncLevel.High.getSetting()) {
                return High;
            } else {
                return Low;
            }
        } else {
            return Off;
        }
    }
}
