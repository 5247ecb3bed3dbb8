package app.update;

import app.bluetooth.device.Headset;
import org.junit.Test;

/** A BbFit3200 (v2 FOTA engine) is updated to the offered firmware: its FOTA image, then its file-system image. */
public class V2FirmwareUpdateTest extends FirmwareUpdateRun {
    @Test
    public void userUpdatesAv2Headset() throws Exception {
        offer(Headset.DeviceModel.BbFit3200, "1.0.3.0", new byte[2000], image("1.0.3.0"), null);
        updateToTheEnd("1.0.3.0");
    }
}
