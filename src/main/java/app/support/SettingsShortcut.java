/*
 * Lists the settings entries that can be shown as shortcuts for a headset, each with a label, an
 * icon and the settings section it opens. getShortcutsFor picks the entries shown for a given
 * model. availableAsShortcut marks which of the entries are offered as shortcuts.
 */
package app.support;

import app.bluetooth.device.Headset;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum SettingsShortcut {

    /**
     * Connections carries label 0, icon 0 and a null section, so code that renders or opens it has
     * to handle those values.
     */
    Connections(false, 0, 0, null),
    CustomButton(true, R.string.settings_custom_button, R.drawable.ic_shortcut_custombutton, HeadsetSettingsActivity.SettingsSection.CustomButton),
    Eq(true, R.string.settings_eq, R.drawable.ic_shortcut_eq, HeadsetSettingsActivity.SettingsSection.Eq),
    OpenMic(true, R.string.settings_open_mic, R.drawable.ic_shortcut_openmic, HeadsetSettingsActivity.SettingsSection.OpenMic),
    Anc(true, R.string.settings_anc, R.drawable.ic_shortcut_anc, HeadsetSettingsActivity.SettingsSection.Anc),
    UserGuide(false, R.string.settings_guide, R.drawable.ic_shortcut_guide, HeadsetSettingsActivity.SettingsSection.UserGuide),
    Videos(false, R.string.settings_videos, R.drawable.ic_shortcut_videos, HeadsetSettingsActivity.SettingsSection.Videos);

    public boolean availableAsShortcut;
    public int labelRes;
    public int iconRes;
    public HeadsetSettingsActivity.SettingsSection action;

    SettingsShortcut(boolean availableAsShortcut, int labelRes, int iconRes, HeadsetSettingsActivity.SettingsSection action) {
        this.availableAsShortcut = availableAsShortcut;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.action = action;
    }

    /**
     * Each model listed below gets three entries ending with Videos; for example BbFit6100 gives
     * Eq, OpenMic, Videos. Lists from Arrays.asList are fixed-size, so callers cannot add or
     * remove entries.
     */
    public static List<SettingsShortcut> getShortcutsFor(Headset.DeviceModel type) {
        switch (type) {
            case BbGo810:
            case BbGo410:
                return Arrays.asList(Anc, Eq, Videos);

            case BbFit6100:
                return Arrays.asList(Eq, OpenMic, Videos);

            case BbFit3100:
            case BbPro5100:
                return Arrays.asList(CustomButton, UserGuide, Videos);

            case BbFit350:
                return Arrays.asList(Connections, UserGuide, Videos);

            case BbFit3150:
                return Arrays.asList(CustomButton, Eq, Videos);

            case BbFit2100:
                return Arrays.asList(CustomButton, UserGuide, Videos);

            case BbFit3200:
                return Arrays.asList(CustomButton, OpenMic, Videos);
        }
        // Models not in the switch get an empty, modifiable list.
        return new ArrayList<>();
    }

    public boolean isAvailableAsShortcut() {
        return availableAsShortcut;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public HeadsetSettingsActivity.SettingsSection getAction() {
        return action;
    }
}
