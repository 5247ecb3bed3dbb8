package app.update;


import app.bluetooth.device.Headset;
import org.junit.Test;

/** A BbFit2100 (GAIA) is updated to the offered firmware. */
public class FirmwareUpdateTest extends FirmwareUpdateRun {
    @Test
    public void userUpdatesTheHeadsetToTheOfferedFirmware() throws Exception {
        offer(Headset.DeviceModel.BbFit2100, "2.1.0.0", null, image("2.1.0.0"), null);
        updateToTheEnd("2.1");
    }
}
