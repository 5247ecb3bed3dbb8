/*
 * Update files for one language, split into left, right and all partitions; absent ones stay null.
 */
package app.firmware.response;

import app.bluetooth.device.Headset.Language;

public class LanguageUpdate {
    public Language language;
    public UpdatePartition left;
    public UpdatePartition right;
    public UpdatePartition all;
}
