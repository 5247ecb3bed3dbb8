/*
 * Bootcode and bin files for one partition; maxDuration is read from maxUpdateTime.android.
 */
package app.firmware.response;

public class UpdatePartition {
    public FirmwareFile bootcode;
    public FirmwareFile bin;
    public int maxDuration;

}
