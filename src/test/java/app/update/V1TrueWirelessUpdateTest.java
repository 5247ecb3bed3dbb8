package app.update;

import app.bluetooth.device.Headset;
import org.junit.Test;

/** A BbFit3100 (v1, true wireless) is updated to the offered firmware: one side, the role switch, then the other side. */
public class V1TrueWirelessUpdateTest extends FirmwareUpdateRun {
    @Test
    public void userUpdatesBothSidesOfAv1TrueWirelessHeadset() throws Exception {
        offer(Headset.DeviceModel.BbFit3100, "1.0.3.0", image("1.0.3.0"), new byte[3000], null);
        updateToTheEnd("1.0.3.0");
    }
}
