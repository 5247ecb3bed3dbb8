/*
 * Result of a firmware check: model, target version, per-language update partitions and release
 * notes, filled by FirmwareCheckAdapter.
 */
package app.firmware.response;

import app.bluetooth.device.Headset.DeviceModel;

import java.util.List;

public class FirmwareCheck {
    public DeviceModel model;

    public String version;

    public List<LanguageUpdate> languages;

    public List<LanguageUpdate> getLanguages() {
        return languages;
    }

    public List<ReleaseNote> releaseNotes;
}
