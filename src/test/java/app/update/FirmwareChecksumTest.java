package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.bluetooth.device.Headset;
import com.jalbebex.backbeatcompanion.R;
import org.junit.Test;

/**
 * An offered file that fails its checksum is not installed. The first commit reports a file that
 * fails its checks the way it reports a failed download (FirmwarePackage.Listener.onFailed).
 */
public class FirmwareChecksumTest extends FirmwareUpdateRun {
    @Test
    public void aFileThatFailsItsChecksumIsNotInstalled() throws Exception {
        offer(Headset.DeviceModel.BbFit2100, "2.1.0.0", null, image("2.1.0.0"), "0");
        openUpdate();
        runUntil(() -> shows(R.string.update_fail_download));
        assertTrue(shows(R.string.update_fail_download));
        assertEquals("1.0", connected().firmwareVersion);
    }
}
