package app.update;


import app.bluetooth.device.Headset;
import org.junit.Test;

/** A BbGo410 (v1 update engine) is updated to the offered firmware. */
public class V1FirmwareUpdateTest extends FirmwareUpdateRun {
    @Test
    public void userUpdatesAv1Headset() throws Exception {
        offer(Headset.DeviceModel.BbGo410, "1.0.3.0", image("1.0.3.0"), new byte[3000], null);
        updateToTheEnd("1.0.3.0");
    }
}
